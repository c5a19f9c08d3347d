package cn.com.lorvatix.sdk.hke;

/**
 * Runs a request synchronously on the dispatcher thread; a failure is thrown, not returned.
 */
interface Transport {

    /**
     * Performs the specified request.
     *
     * @param request Request to process
     * @return A {@link Response} with the result
     * @throws HKEException if the request fails
     */
    Response perform(Request request) throws HKEException ;

}
