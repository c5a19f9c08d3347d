package apollo.uc.ui;

public interface KeyboardInputCallback {
    void onInput(String key);

    void onClear();

    void onError(String errorCode);
}
