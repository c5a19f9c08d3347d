package cn.com.lorvatix.sdk.hke;

/**
 * Holds the four values for native revokeDevice, read back by the getters in the same order.
 */
class RevokeDeviceRequest extends Request<Integer> {

    private final String pairCode;

    private final String requestId;

    private final String clientPairCode;

    private final String pinCode;

    RevokeDeviceRequest(String pairCode, String requestId, String clientPairCode, String pinCode, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.pairCode = pairCode;
        this.requestId = requestId;
        this.clientPairCode = clientPairCode;
        this.pinCode = pinCode;
    }

    String getPairCode() {
        return pairCode;
    }

    String getRequestId() {
        return requestId;
    }

    String getClientPairCode() {
        return clientPairCode;
    }

    String getPinCode() {
        return pinCode;
    }
}
