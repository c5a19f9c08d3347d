package cn.com.lorvatix.sdk.hke;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivers responses and errors.
 */
class ExecutorDelivery implements ResponseDelivery {
    /** Used for posting responses, typically to the main thread. */
    private final Executor executor;

    /**
     * Creates a new response delivery interface.
     */
    public ExecutorDelivery(final Handler handler) {
        // Make an Executor that just wraps the handler.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Every response runs on the handler's thread, the main looper in RequestQueue.
                handler.post(command);
            }
        };
    }

    @Override
    public void postError(Request request, HKEException error) {
        request.addMarker("post-error");
        Response response = Response.forError(error);
        // Errors skip markDelivered, unlike postResponse.
        executor.execute(new DeliveryRunnable(request, response, null));
    }

    @Override
    public void postResponse(Request request, Response response) {
        // No follow-up action is passed, so afterDelivery is always null on this path.
        deliver(request, response, null);
    }

    @SuppressWarnings("unchecked")
    public void deliver(final Request<?> request, final Response<?> response,
                            Runnable runnable) {
        request.markDelivered();
        request.addMarker("post-response");
        executor.execute(new DeliveryRunnable(request, response, runnable));
    }

    /**
     * A Runnable used for delivering responses to a listener on the main thread.
     */
    @SuppressWarnings("rawtypes")
    private class DeliveryRunnable implements Runnable {
        private final Request request;
        private final Response response;
        private final Runnable afterDelivery;

        public DeliveryRunnable(Request request, Response response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.afterDelivery = runnable;
        }

        @Override
        public void run() {

            // If this request has canceled, finish it and don't deliver.
            if (request.isCanceled()) {
                // The cancel check runs on the delivery thread, so a request cancelled after its
                // native work finished still reaches no listener.
                request.finish2("canceled-at-delivery");
                return;
            }

            // Deliver a normal response or error, depending.
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

            // finish request
            request.finish2("done");

            // Run the follow-up action, if any.
            if (afterDelivery != null) {
                afterDelivery.run();
            }
        }
    }
}
