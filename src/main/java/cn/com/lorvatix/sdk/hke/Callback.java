package cn.com.lorvatix.sdk.hke;

/**
 * Receives the outcome of one HKE SDK call: onResult with the value, or onError with the failure.
 * Queued results arrive on the main thread.
 */
public interface Callback<T> {

    void onResult(T result);

    void onError(HKEException error);
}
