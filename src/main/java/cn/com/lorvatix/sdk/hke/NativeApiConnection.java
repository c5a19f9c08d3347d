/*
 * Carries out each queued request by calling into the hke native library. perform picks a handler
 * by the request's class. Each handler unpacks the request's values, calls the matching native
 * method and turns the JniResult into a Response, throwing HKEException when the native side
 * reports failure. Operations with no payload answer with the Integer 0. Several handlers also
 * read shared state: CertificatesManager's singleton for certificates and the serial number, and
 * the DeviceInfo held by HKEApi. Both must therefore be initialized before the queue runs.
 */
package cn.com.lorvatix.sdk.hke;

import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;
import cn.com.lorvatix.sdk.hke.data.DeviceInfo;
import cn.com.lorvatix.sdk.hke.data.JniResult;

import java.util.List;

class NativeApiConnection implements Transport {
    static {
        System.loadLibrary("hke");
    }

    NativeApiConnection() {
    }

    private native JniResult<AuthenticateInfo> authenticate(String serverRandomSignature);

    private Response handleAuthenticate(AuthenticateRequest request) throws HKEException {

        // getOrThrow either yields the info or throws, so a failed authentication never reaches
        // the certificate lookup.
        final AuthenticateInfo result = this.authenticate(request.getServerRandomSignature()).getOrThrow();

        // NATIVE层的证书库获取证书
        result.setCertificates(CertificatesManager.getInstance().getCertificates());

        return Response.forSuccess(result);
    }

    private native JniResult<Void> changePassword(String originalEncryptedPassword, String originalEncryptedClientRandom, String newEncryptedPassword, String newEncryptedClientRandom);

    private Response handleChangePassword(ChangePasswordRequest request) throws HKEException {

        final JniResult<Void> result = this.changePassword(
                request.getOriginalEncryptedPassword(),
                request.getOriginalEncryptedClientRandom(),
                request.getNewEncryptedPassword(),
                request.getNewEncryptedClientRandom());

        // A Void result has no value to unwrap, so success is checked explicitly and the carried
        // exception is thrown.
        if (!result.isSuccess()) {
            throw result.getException();
        }

        return Response.forSuccess(0);
    }

    private native JniResult<Void> downloadCertificate();

    /**
     * The native download returns nothing, so the new certificate is read from the store
     * afterwards. With three stored certificates, index 2, the last one, is returned.
     */
    private Response handleDownloadCertificate() throws HKEException {

        final JniResult<Void> result = this.downloadCertificate();

        if (!result.isSuccess()) {
            throw result.getException();
        }

        final List<CFCACertificate> certificates = CertificatesManager.getInstance().getCertificates();
        // An empty store after a reported success still fails the request.
        if (certificates.size() == 0) {
            throw new HKEException("\u8bc1\u4e66\u4e0b\u8f7d\u5931\u8d25");
        }

        return Response.forSuccess(certificates.get(certificates.size() - 1));

    }

    private native JniResult<String> requestServerRandom(final String cleartextPairCode,
                                                         final String encryptedDecivceInfo,
                                                         final String pin,
                                                         final String deviceID,
                                                         final String clientRandom,
                                                         final String unique,
                                                         final String ciphertextKey
    );

    /**
     * Runs two native steps: first getLocalCertSN with the request's first three values, then
     * requestServerRandom with all five plus the device info text.
     */
    private Response handleRequestRandom(StringRequest request) throws HKEException {
        final DeviceInfo deviceInfo = HKEApi.getInstance().getClientInfo();
        String LocalCertSn = CertificatesManager.getInstance().getLocalCertSN(request.getFirstValue(), request.getSecondValue(), request.getThirdValue());
        // Sets the serial on the DeviceInfo shared through HKEApi, the same object whose text is
        // sent below.
        deviceInfo.setLocalCertSN(LocalCertSn);

        // The sixth argument is a constant and the seventh is the shared device info as text;
        // getOrThrow unwraps the string result into the response or throws.
        return Response.forSuccess(requestServerRandom(
                request.getFirstValue(),
                request.getSecondValue(),
                request.getThirdValue(),
                request.getFourthValue(),
                request.getFifthValue(),
                "",
                deviceInfo.toString()
        ).getOrThrow());
    }

    private native JniResult<Void> requestSMSCode();

    private Response handleRequestSmsCode() throws HKEException {
        final JniResult<Void> result = this.requestSMSCode();

        if (!result.isSuccess()) {
            throw result.getException();
        }

        return Response.forSuccess(0);
    }

    private native JniResult<Void> revokeDevice(String cleartextPairCode, String cleartextRequestId, String cleartextClientPairCode, String pinCode);

    /**
     * Passes the pair code, request id, client pair code and pin in the native parameter order.
     */
    private Response handleRevokeDevice(RevokeDeviceRequest request) throws HKEException {

        final JniResult<Void> result = this.revokeDevice(
                request.getPairCode(),
                request.getRequestId(),
                request.getClientPairCode(),
                request.getPinCode());

        if (!result.isSuccess()) {
            throw result.getException();
        }

        return Response.forSuccess(0);
    }

    private native JniResult<Void> setPassword(String plainPin, String serverRandom);

    private Response handleSetPassword(PairRequest request) throws HKEException {
        final JniResult<Void> result = this.setPassword(
                request.getFirstValue(),
                request.getSecondValue());

        if (!result.isSuccess()) {
            throw result.getException();
        }

        return Response.forSuccess(0);
    }

    private native JniResult<String> signMessage(String businessMessage, String businessMessageDigestSignature, String password, String pin);

    /**
     * Unlike the Void handlers, this native call returns the signature string, which getOrThrow
     * unwraps or turns into the exception.
     */
    private Response handleSign(QuadRequest request) throws HKEException {
        final JniResult<String> result = this.signMessage(
                request.getFirstValue(),
                request.getSecondValue(),
                request.getFourthValue(),
                request.getThirdValue());

        return Response.forSuccess(result.getOrThrow());
    }

    private native JniResult<Void> verifySMSCode(String smsCode);

    /**
     * Passes the request's token, the verification code that verifySMSCode queued, to the native
     * check.
     */
    private Response handleVerifySmsCode(TokenRequest request) throws HKEException {
        final JniResult<Void> result= this.verifySMSCode(request.getToken());

        if(!result.isSuccess()){
            throw result.getException();
        }

        return Response.forSuccess(0);
    }

    @Override
    public Response perform(Request request) throws HKEException {
        final Response res;
        if (request instanceof StringRequest) {
            res = handleRequestRandom((StringRequest) request);
        } else if (request instanceof AuthenticateRequest) {
            res = handleAuthenticate((AuthenticateRequest) request);
        } else if (request instanceof DownloadCertificateRequest) {
            res = handleDownloadCertificate();
        } else if (request instanceof QuadRequest) {
            res = handleSign((QuadRequest) request);
        } else if (request instanceof RevokeDeviceRequest) {
            res = handleRevokeDevice((RevokeDeviceRequest) request);
        } else if (request instanceof IntegerRequest) {
            res = handleRequestSmsCode();
        } else if (request instanceof TokenRequest) {
            res = handleVerifySmsCode((TokenRequest) request);
        } else if (request instanceof PairRequest) {
            res = handleSetPassword((PairRequest) request);
        } else if (request instanceof ChangePasswordRequest) {
            res = handleChangePassword((ChangePasswordRequest) request);
        } else {
            // Any other request type fails with an HKEException instead of returning null.
            throw new HKEException("\u975e\u6cd5\u7684\u8bf7\u6c42");
        }

        return res;
    }
}
