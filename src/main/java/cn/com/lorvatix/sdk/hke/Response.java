/*
 * Outcome of performing a request: it holds either a result or an HKEException, is built through
 * forSuccess or forError, and is passed with its request to ResponseDelivery.postResponse by the
 * dispatcher.
 */
package cn.com.lorvatix.sdk.hke;

class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(HKEException error);
    }


    public final T result;

    public final HKEException error;

    public static <T> Response<T> forSuccess(T result) {
        return new Response<>(result);
    }

    public static <T> Response<T> forError(HKEException error) {
        return new Response<>(error);
    }

    /**
     * Success depends on the error alone, so forSuccess(null) still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    private Response(T result) {
        this.result = result;
        error = null;
    }

    private Response(HKEException error) {
        result = null;
        this.error = error;
    }
}
