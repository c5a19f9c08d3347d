/*
 * Request that carries a single token string, readable only inside this package, and whose
 * listener receives an Integer.
 */
package cn.com.lorvatix.sdk.hke;

class TokenRequest extends Request<Integer> {
    private final String token;

    TokenRequest(String token, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.token = token;
    }

    String getToken() {
        return token;
    }

}
