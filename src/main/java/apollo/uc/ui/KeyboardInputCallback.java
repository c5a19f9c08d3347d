/*
 * Callbacks for a typed key, a function key, or any other key.
 */
package apollo.uc.ui;

public interface KeyboardInputCallback {
    void onInput(String key);

    void onFunction(String function);

    void onOtherKey();
}
