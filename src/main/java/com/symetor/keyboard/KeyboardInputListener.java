/*
 * Applies secure keyboard input to the field that SecureKeyboard currently targets. Depending on
 * secureEnabled and maskInput, a character goes to the secure engine while the field shows a
 * bullet or the letter, is collected in plainText behind a bullet, or is inserted at the caret as
 * typed. The function names delete, cancel, shiftSys and finish edit the field, clear it or close
 * the keyboard.
 */
package com.symetor.keyboard;

import apollo.uc.ui.KeyboardInputCallback;

import android.text.Editable;
import android.widget.EditText;

/**
 * 键盘输入监听器
 */
class KeyboardInputListener implements KeyboardInputCallback {
    final SecureKeyboard keyboard;
    /**
     * The field this listener was made for; openKeyboard passes the same field that it stores as
     * targetEditText.
     */
    final EditText text;

    KeyboardInputListener(SecureKeyboard keyboard, EditText editText) {
        this.keyboard = keyboard;
        this.text = editText;
    }

    public void onInput(String letter) {
        if (SecureKeyboard.targetEditText != null) {
            int cursor = SecureKeyboard.targetEditText.getSelectionEnd();
            // Input stops once the caret reaches maxLength: with 100, a caret at 100 rejects the
            // letter. A value of zero or below removes the limit.
            if ((-1 != cursor) && (
                    (this.keyboard.maxLength <= 0) || (cursor != this.keyboard.maxLength))) {
                Editable editable = SecureKeyboard.targetEditText.getText();
                // When secureEnabled is set but there is no engine, none of the branches below
                // writes anything.
                if ((keyboard.secureEnabled) && (keyboard.secureEngine!= null)) {
                    if (keyboard.maskInput) {
                        editable.append('•');
                    } else {
                        editable.append(letter);
                    }
                    keyboard.secureEngine.append(letter);
                } else {
                    if ((keyboard.maskInput) && (!keyboard.secureEnabled)) {
                        editable.append('•');
                        keyboard.plainText += letter;
                    } else {
                        if (!keyboard.secureEnabled) {
                            editable.insert(cursor, letter);
                        }
                    }
                }
                SecureKeyboard.targetEditText.setSelection(SecureKeyboard.targetEditText.getSelectionEnd());
            }

        }

    }

    public void onFunction(String function) {
        if (function.equals("delete")) {
            int cursor = SecureKeyboard.targetEditText.getSelectionEnd();
            // A caret at 0 has nothing before it, and -1 means there is no selection, so delete
            // does nothing in either case.
            if ((-1 != cursor) && (0 != cursor)) {
                Editable editable = SecureKeyboard.targetEditText.getText();
                if (editable.length() > 0) {
                    editable.delete(cursor - 1, cursor);
                }
                SecureKeyboard.targetEditText.setSelection(cursor - 1);
                // The engine and plainText hold only the real characters, so their last one is
                // dropped to match the removed character.
                if ((keyboard.secureEnabled) && (keyboard.secureEngine != null)) {
                    keyboard.secureEngine.deleteLast(1);
                } else if ((keyboard.maskInput) && (!keyboard.secureEnabled)) {
                    if ((keyboard.plainText != null) && (keyboard.plainText != "")) {
                        keyboard.plainText = keyboard.plainText.substring(0, keyboard.plainText.length() - 1);
                    }
                }
            }
        } else if (function.equals("cancel")) {
            // Cancel discards the encrypted result along with the visible text before closing the
            // keyboard.
            if ((keyboard.secureEnabled) && (keyboard.secureEngine != null)) {
                keyboard.cipherText = "";
                keyboard.token = "";
                text.setText("");
            } else if ((keyboard.maskInput) && (!keyboard.secureEnabled)) {
                text.setText("");
                keyboard.plainText = "";
            }
            keyboard.dismissKeyboard(SecureKeyboard.targetEditText);
        }else if (function.equals("shiftSys")) {
            // Switching to the system keyboard shows it, closes the popup and empties the field.
            keyboard.showSoftKeyboard(SecureKeyboard.targetEditText);
            text.setText("");
            if ((keyboard.maskInput) && (!keyboard.secureEnabled)) {
                keyboard.plainText = "";
            }
        } else if (function.equals("finish")) {
            keyboard.dismissKeyboard(SecureKeyboard.targetEditText);
        }
    }

    public void onOtherKey(){
    }
}
