/*
 * Request whose listener receives an Integer and which carries no input values.
 */
package cn.com.lorvatix.sdk.hke;

/**
 * 整数请求
 */
class IntegerRequest extends Request<Integer> {

    IntegerRequest(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }
}
