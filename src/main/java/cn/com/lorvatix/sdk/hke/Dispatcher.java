/*
 * Runs a background thread that keeps taking the next Request from a shared PriorityBlockingQueue.
 * Canceled requests are finished and skipped; the rest are performed through the Transport, and
 * either the Response or an HKEException is handed to the ResponseDelivery. The queue is filled
 * elsewhere, and Request.compareTo sets the order in which requests come out. The loop ends only
 * after quit() has set the flag and interrupted the thread.
 */
package cn.com.lorvatix.sdk.hke;

import android.os.Process;
import android.os.SystemClock;

import cn.com.lorvatix.sdk.hke.util.log.Logger;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 调度器，循环取出运行任务直到停止
 */
class Dispatcher extends Thread {

    private static final boolean DEBUG = Logger.isDebugEnabled();

    /**
     * Volatile so the loop thread sees the value written by quit() from another thread. It is read
     * only after an interrupt.
     */
    private volatile boolean quit = false;

    private final Transport cache;

    private final PriorityBlockingQueue<Request<?>> queue;

    private final ResponseDelivery delivery;

    public Dispatcher(PriorityBlockingQueue<Request<?>> queue, Transport cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * The flag is set before the interrupt so that the handler in run() finds it true and returns.
     * If the thread is busy with a request, the pending interrupt makes the next take() throw at
     * once.
     */
    public void quit() {
        quit = true;
        interrupt();
    }

    /**
     * Lowers the thread to background priority, then blocks on the queue for each request in turn.
     */
    @Override
    public void run() {

        if (DEBUG) {
            Logger.verbose("HKE-SDK", "start new dispatcher");
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Request<?> request;

        while (true) {

            // Taken before waiting on the queue, so the time set on an error covers the wait as
            // well as the perform call.
            long startTimeMs = SystemClock.elapsedRealtime();

            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    // We may have been interrupted because it was time to quit.
                    return;
                }
                // An interrupt without quit is ignored, and the thread goes back to waiting.
                continue;
            }

            try {
                request.addMarker("queue-take");

                // A canceled request is finished with a marker and is never performed or
                // delivered.
                if (request.isCanceled()) {
                    request.finish2("discard-canceled");
                    continue;
                }

                Response<?> response = cache.perform(request);
                request.addMarker("network-complete");

                // The request is marked before the response is handed to the delivery.
                request.markDelivered();
                delivery.postResponse(request, response);
            } catch (HKEException e) {
                Logger.error("HKE-SDK", e, "HKEException %s", e.toString());
                e.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                delivery.postError(request, e);
            } catch (Exception e) {
                Logger.error("HKE-SDK", e, "Unhandled exception %s", e.toString());
                // Any other exception, such as a runtime one from perform, is wrapped so that
                // postError always receives an HKEException.
                HKEException wrapper = new HKEException(e);
                wrapper.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                delivery.postError(request, wrapper);
            }
        }
    }
}
