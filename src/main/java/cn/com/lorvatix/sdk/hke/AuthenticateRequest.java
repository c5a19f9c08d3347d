/*
 * Holds the server random signature for a device authentication request whose result type is
 * AuthenticateInfo; NativeApiConnection reads it through the getter and passes it to native
 * authenticate.
 */
package cn.com.lorvatix.sdk.hke;

import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;

class AuthenticateRequest extends Request<AuthenticateInfo> {

    private final String serverRandomSignature;


    public AuthenticateRequest(String serverRandomSignature, Response.Listener<AuthenticateInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.serverRandomSignature = serverRandomSignature;
    }

    public String getServerRandomSignature() {
        return serverRandomSignature;
    }
}
