/*
 * Request that carries five string inputs, set once in the constructor, and whose listener
 * receives a String. The getters are package-private, so only code in this package can read the
 * values.
 */
package cn.com.lorvatix.sdk.hke;

class StringRequest extends Request<String> {

    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;
    private final String fifthValue;

    /**
     * No value is checked, so nulls are stored as given.
     */
    StringRequest(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue,
                  Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(listener, errorListener);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    String getFirstValue() {
        return firstValue;
    }

    String getSecondValue() {
        return secondValue;
    }

    String getThirdValue() {
        return thirdValue;
    }

    String getFourthValue() {
        return fourthValue;
    }

    String getFifthValue() {
        return fifthValue;
    }
}
