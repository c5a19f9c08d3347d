/*
 * Single-method callback that receives a ResultPayload value.
 */
package apollo.uc.ui;

public interface ResultCallback {
    void onResult(ResultPayload value);
}
