package cn.com.lorvatix.sdk.hke;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request dispatch queue with a single dispatcher thread.
 *
 * Calling {@link #add(Request)} will enqueue the given Request for dispatch,
 * processing it on a worker thread, and then delivering
 * the response on the main thread.
 */
class RequestQueue {


    /**
     * Replaced on every start(), after the previous one is told to quit.
     */
    private Dispatcher dispatcher;

    /**
     * The queue of requests waiting to be dispatched.
     */
    private final PriorityBlockingQueue<Request<?>> pendingQueue =
            new PriorityBlockingQueue<Request<?>>();

    /**
     * 当前需要进行的请求
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /**
     * The transport for processing requests.
     */
    private final Transport network;

    /**
     * Response delivery mechanism.
     */
    private final ResponseDelivery responseDelivery;

    /**
     * Request sequence number
     */
    private AtomicInteger sequenceGenerator = new AtomicInteger();


    /**
     * Creates the queue. Processing will not begin until {@link #start()} is called.
     * 
     */
    public RequestQueue(Transport network) {
        this(network, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    /**
     * Creates the queue. Processing will not begin until {@link #start()} is called.
     * 
     *
     */
    public RequestQueue(Transport network, ResponseDelivery delivery) {
        this.responseDelivery = delivery;
        this.network = network;
    }


    /**
     * Adds a Request to the dispatch queue.
     * @param request The request to service
     * @return The passed-in request
     */
    public <T> Request<T> add(Request<T> request) {

        // Tag the request as belonging to this queue and add it to the set
        // of current requests.
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            // Entered before queueing, so a cancel by tag can reach it while it waits or runs.
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");

        // Add to the pending queue for processing.
        pendingQueue.add(request);

        return request;
    }

    /**
     * Starts the dispatcher in this queue.
     */
    public void start() {
        // Stopping first keeps repeated start calls from leaving two dispatchers taking from one
        // queue.
        stop();
        dispatcher = new Dispatcher(pendingQueue, network, responseDelivery);
        dispatcher.start();
    }


    /**
     * 取消指定标签的请求
     * @param tag 请求标签
     */
    public void cancel(String tag) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                // A null tag cancels nothing, and a request without a tag is never matched.
                if (tag != null && tag.equals(request.getTag())) {
                    // Only marks the request. It stays in the set until finish removes it, and
                    // delivery then drops it.
                    request.setCanceled(true);
                }
            }
        }
    }

    /**
     * Stops the dispatcher.
     */
    public void stop() {
        if (dispatcher != null) {
            dispatcher.quit();
        }
    }

    /**
     * Called from {@link Request#finish2(String)}, indicating that processing of the given request
     * has finished.
     */
    <T> void finish(Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }

    }

    /**
     * 停止所有的请求
     */
    public void cancelAll() {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                request.setCanceled(true);
            }
        }
    }

    /**
     * Gets a sequence number.
     */
    int getSequenceNumber() {
        return sequenceGenerator.incrementAndGet();
    }


}
