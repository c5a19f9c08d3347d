/*
 * Shows the unmasked keyboard for one input key of the page. The first run for a key builds a
 * keyboard with masking turned off and a hidden EditText, adds them to the bridge's root layout,
 * attaches the keyboard with a KeyboardInputWatcher, and caches both under the key. Every run then
 * sets the maximum length and keyboard type, empties the text and focuses the EditText. Because it
 * builds and changes views, it must run on the thread that owns them.
 */
package apollo.uc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.symetor.keyboard.SecureKeyboard;
import com.symetor.keyboard.SecureKeyboardFactory;

class ShowKeyboardTask implements Runnable {
    /**
     * Key of the input in the bridge's keyboard and edit text maps; it is also sent back to the
     * page with each text update.
     */
    final String key;

    final int inputType;

    final int maxLength;

    final CcbJsBridge owner;

    ShowKeyboardTask(CcbJsBridge owner, String key, int inputType, int maxLength) {
        this.owner = owner;
        this.key = key;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }

    @Override
    public void run() {
        SecureKeyboard kyb = owner.keyboards.get(key);
        EsafeLogger.log("?kyb is: " + (kyb == null ? "null" : " not null"));
        if (null == kyb) {
            EsafeLogger.log("kyb is null");
        } else {
            EsafeLogger.log("kyb is not null");
        }
        if (null == kyb) {
            EsafeLogger.log("initialize kyb");
            kyb = (SecureKeyboard) SecureKeyboardFactory.create(owner.context,
                owner.keyboardMode);
            EsafeLogger.log("initialize kyb finished");
            EditText edt = new EditText(owner.context);
            EsafeLogger.log("initialize kyb edt object finished");
            // Invisible 1x1 container holding the edit text the keyboard writes into
            LinearLayout linearLayoutWithEditText = new LinearLayout(owner.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
            linearLayoutWithEditText.setOrientation(LinearLayout.VERTICAL);
            linearLayoutWithEditText.setVisibility(View.INVISIBLE);
            linearLayoutWithEditText.setLayoutParams(layoutParams);
            linearLayoutWithEditText.addView(edt);
            EsafeLogger.log("new linearLayoutWithEditText finish");
            // Inserted at index 0, so the invisible 1x1 container comes first among the root
            // layout's children and is drawn beneath them.
            owner.rootLayout.addView(linearLayoutWithEditText, 0);
            EsafeLogger.log("add view finish");
            kyb.setMaskInput(false);
            kyb.attach(edt);
            EsafeLogger.log("kyb bind edt finish");
            edt.addTextChangedListener(new KeyboardInputWatcher(this));
            EsafeLogger.log("finish initialize kyb");

            owner.keyboards.put(key, kyb);
            owner.editTexts.put(key, edt);
        }

        EditText editText = owner.editTexts.get(key);
        // Reached only when a keyboard is already cached for the key but no edit text is, since
        // the code above stores both together.
        if (null == editText) {
            EsafeLogger.log("edt is null, and return");
            return;
        }
        EsafeLogger.log("show keyboard");
        kyb.setMaxLength(maxLength);
        kyb.setKeyboardType(inputType);
        // Emptying the text triggers the watcher, so the page gets an empty string for this key
        // before typing starts.
        editText.setText("");
        editText.bringToFront();
        editText.setFocusable(true);
        editText.requestFocus();
    }
}
