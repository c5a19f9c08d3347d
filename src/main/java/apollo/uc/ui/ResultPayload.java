package apollo.uc.ui;

public class ResultPayload {
    private int keyboardType;
    private String title;
    private String hint;
    private int maxLength;

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
