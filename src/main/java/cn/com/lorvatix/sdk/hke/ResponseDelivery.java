/*
 * Receives the dispatcher's outcome for each performed request: postResponse on success, postError
 * on failure.
 */
package cn.com.lorvatix.sdk.hke;

/**
 * 响应代理
 */
interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);

    void postError(Request<?> request, HKEException error);
}
