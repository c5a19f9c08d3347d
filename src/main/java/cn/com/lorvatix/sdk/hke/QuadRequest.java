/*
 * Request that carries four string inputs, set once in the constructor, and whose listener
 * receives a String.
 */
package cn.com.lorvatix.sdk.hke;

class QuadRequest extends Request<String> {
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    /**
     * No value is checked, so nulls are stored as given and returned unchanged by the getters.
     */
    public QuadRequest(String firstValue, String secondValue, String thirdValue, String fourthValue,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getFourthValue() { return fourthValue; }

    public String getThirdValue() { return thirdValue; }
}
