/*
 * Request that carries two string inputs, fixed at construction and read back through the getters,
 * and whose listener receives an Integer.
 */
package cn.com.lorvatix.sdk.hke;

public class PairRequest extends Request<Integer> {

    private final String firstValue;

    private final String secondValue;

    PairRequest(String firstValue, String secondValue, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }
}
