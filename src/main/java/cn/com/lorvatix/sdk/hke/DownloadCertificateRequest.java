/*
 * Carries no input; its type alone makes NativeApiConnection run the certificate download.
 */
package cn.com.lorvatix.sdk.hke;

import cn.com.lorvatix.sdk.hke.data.CFCACertificate;

class DownloadCertificateRequest extends Request<CFCACertificate> {


    public DownloadCertificateRequest(Response.Listener<CFCACertificate> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

}
