/*
 * Hides or shows the soft keyboard through InputMethodManager, working either from an Activity's
 * focused view or from a given View's window.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboardInWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The check compares the whole softInputMode field, so adjust flags set alongside the
        // state make it unequal to SOFT_INPUT_STATE_HIDDEN. Hiding also needs a focused view,
        // whose window token identifies the keyboard to hide.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Activity activity, View parent) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the mode is exactly SOFT_INPUT_STATE_HIDDEN. Once past that check,
        // toggleSoftInput runs even when there is no focused view.
        if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                imm.showSoftInput(parent, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private static boolean enabled = true;

    /**
     * Hide the soft keyboard.
     */
    public static void hideKeyboard(View view) {
        // Uses the application context's service, so the View only has to supply its window token.
        // isActive skips the hide call when no view is active in the input method.
        InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
