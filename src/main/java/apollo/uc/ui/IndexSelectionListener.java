/*
 * Notifies a listener that an index was selected or cleared.
 */
package apollo.uc.ui;

public interface IndexSelectionListener {
    void onIndexSelected(int index);

    void onIndexCleared(int index);
}
