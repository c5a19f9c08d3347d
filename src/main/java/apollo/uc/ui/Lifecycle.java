/*
 * Declares a start and stop pair of callbacks for implementers.
 */
package apollo.uc.ui;

public interface Lifecycle {
    void onStart();
    void onStop();
}
