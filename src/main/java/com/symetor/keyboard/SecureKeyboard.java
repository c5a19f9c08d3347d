/*
 * Drives a secure on-screen keyboard shown in a PopupWindow for attached EditText fields.
 * Attaching installs focus, touch and Back listeners that call openKeyboard and dismissKeyboard.
 * openKeyboard hides the system keyboard, shows the popup at the bottom, shifts the activity
 * content up so the field stays visible, and binds a KeyboardInputListener through the static
 * KeyEventHandler callback. Dismissing restores the layout and, once per opening, reads the
 * engine's result into cipherText, token and a status code. The target field, the popup visibility
 * flag and the screen sizes are static and shared by all instances.
 */
package com.symetor.keyboard;

import apollo.uc.ui.EncryptedResult;
import apollo.uc.ui.ResultCallback;
import apollo.uc.ui.ResultPayload;
import apollo.uc.ui.SecureEngine;
import apollo.uc.ui.SecureEngineImpl;
import apollo.uc.ui.VisibilityListener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.symetor.crypto.tp.tool.CryptoTool;
import com.symetor.crypto.tp.tool.CryptoToolImpl;
import com.symetor.keyboard.keys.KeyButton;
import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.reflect.Method;

/**
 * 安全软键盘类
 */
public class SecureKeyboard implements KeyboardApi {
    boolean maskInput;
    /**
     * The caret position at which input stops; zero or below means no limit.
     */
    int maxLength;

    private ResultCallback resultCallback;
    private CryptoToolImpl secureTool;
    /**
     * When true and secureEngine is set, typed characters go to the engine and dismissing produces
     * an encrypted result.
     */
    boolean secureEnabled;
    private KeyEventHandler keyHandler = null;
    private static DisplayMetrics displayMetrics;
    /**
     * Pixels by which the activity content is shifted up for the open field; it is reset to 0 on
     * dismiss, after the shift is undone.
     */
    public static int scrollOffset = 0;
    /**
     * Extra pixels added to positive shifts; nothing in this class changes it from 0.
     */
    private static int extraOffset = 0;
    /**
     * Popup height, set to 9/20 of the screen height, for example 864 px on a 1920 px screen.
     */
    public static int keyboardMaxHeight = 0;
    public static int screenWidth = 0;
    /**
     * The view hosted by the popup; it is registered with KeyButton as the key listener on each
     * opening.
     */
    private DisplayInfo keyboardView = null;
    private boolean enabled;
    @Deprecated
    private boolean legacyMode = false;
    /**
     * Created lazily and reused for every opening, so its size is fixed when it is created.
     */
    PopupWindow popupWindow = null;
    private boolean scrollEnabled = true;
    private boolean normalArrange = false;
    private boolean keyboardLocked = false;
    private int keyboardType = 1;
    private String keyboardCode = "";
    private boolean plainMode = false;
    private StringBuffer inputBuffer = null;
    SecureEngine secureEngine;
    private boolean enabledFlag = true;
    private StringBuffer pendingBuffer = new StringBuffer();
    /**
     * Real characters typed while masking is on and secureEnabled is off; reset to empty on each
     * opening.
     */
    String plainText;
    /**
     * True once syncInputState has reported for the current opening, so repeated dismissals don't
     * read the engine again; openKeyboard resets it.
     */
    boolean handling = false;

    private Context appContext;
    private VisibilityListener visibilityListener = null;
    /**
     * The field currently served by the popup, shared statically; it is set to null when the popup
     * is dismissed.
     */
    static EditText targetEditText = null;
    static boolean popupVisible = false;
    String cipherText;
    String token;

    public String getCipherText() {
        return this.cipherText;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSecureEnabled(boolean secureEnabled) {
        this.secureEnabled = secureEnabled;
    }

    public void setMaskInput(boolean maskInput) {
        this.maskInput = maskInput;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setNormalArrange(boolean normalArrange) {
        this.normalArrange = normalArrange;
    }

    /**
     * Replaces the field's touch and key listeners and wraps its focus listener. Attaching one
     * field twice wraps the wrapper, so each focus change opens or closes the keyboard twice.
     */
    public void attachWithListener(EditText editText, VisibilityListener listener) {
        this.visibilityListener = listener;
        bindListeners(editText);
    }

    private void bindListeners(EditText editText) {
        editText.setOnFocusChangeListener(wrapFocusListener(editText));
        editText.setOnTouchListener(touchListener);
        editText.setOnKeyListener(keyListener);
    }

    private View.OnFocusChangeListener wrapFocusListener(EditText editText) {
        View.OnFocusChangeListener originalListener = editText.getOnFocusChangeListener();
        return new ChainedFocusListener(this, originalListener);
    }

    /**
     * cryptoTool must be a CryptoToolImpl, or the cast throws ClassCastException; it backs both
     * secureTool and the SecureEngineImpl.
     */
    public SecureKeyboard(Context context, CryptoTool cryptoTool) {
        this.secureEnabled = true;
        this.maskInput = true;
        this.maxLength = 100;
        this.appContext = context.getApplicationContext();
        this.inputBuffer = new StringBuffer("");
        this.secureTool = (CryptoToolImpl) cryptoTool;
        this.secureEngine = new SecureEngineImpl((CryptoToolImpl) cryptoTool);
        setSecureEnabled(true);
        setEnabled(true);
        setNormalArrange(true);
        // keyHandler is still null here, so screen metrics and the keyboard view are always set up
        // before any popup is created.
        if (keyHandler == null) {
            initScreenMetrics(context);
            keyHandler = new KeyEventHandler();
        }
    }

    /**
     * Field initializers run before the constructor body despite their position, so these
     * listeners exist before attach is called.
     */
    private View.OnTouchListener touchListener = new EditTextTouchListener(this);

    private View.OnKeyListener keyListener = new BackKeyListener(this);

    void openKeyboard(EditText editText) {
        this.handling = false;
        KeyButton.setOnKeysListener(this.keyboardView);
        this.keyboardView.setNormalArrange(this.normalArrange);
        this.keyboardView.setKeyboardLocked(this.keyboardLocked);
        plainText = "";
        this.keyboardCode = "";
        clearTarget();
        this.keyboardView.setKeybordType(this.keyboardType);
        hideSoftKeyboard(editText);
        targetEditText = editText;
        // A popup still showing for another field is closed directly, without restoring the
        // translation or reporting a result; on API 11+ the new shift overwrites the old one.
        if (popupVisible && this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (this.popupWindow == null) {
            this.popupWindow = createPopup();
        }
        // Example: content 1800 px high, a field bottom at 1200 and a popup of 864 px give 864 -
        // 600 = 264 px of shift; a field ending at 800 gives -136, which is clamped to 0.
        scrollOffset = computeScrollOffset(editText);
        scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;
        // Both branches show the popup with gravity 81 (Gravity.BOTTOM | CENTER_HORIZONTAL) and no
        // offset, then shift the content; a field that isn't visible gets neither.
        if (editText.getVisibility() == View.VISIBLE && !(this.popupWindow instanceof PopupWindow)) {
            this.popupWindow.showAtLocation(editText, 81, 0, 0);
            translateUp(targetEditText, scrollOffset);
        } else if (editText.getVisibility() == View.VISIBLE) {
            VdsAgent.showAtLocation(this.popupWindow, editText, 81, 0, 0);
            translateUp(targetEditText, scrollOffset);
        }
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(true);
        }
        try {
            // Each opening starts empty: the engine and the field are cleared so the engine holds
            // only what is typed now.
            if (secureEnabled && secureEngine != null) {
                this.cipherText = "";
                secureEngine.clear();
                editText.setText("");
            } else {
                if (maskInput && !this.secureEnabled) {
                    editText.setText("");
                }
            }
            // Binds input to this field through the handler's static callback; an exception here
            // is ignored, and the popup still counts as visible.
            this.keyHandler.setCallback(new KeyboardInputListener(this, editText));
        } catch (Exception e) {

        }
        popupVisible = true;
    }

    /**
     * Reports once per opening. An empty field gives code 0 with an empty cipher and token.
     * Otherwise, unless plainMode is set, the engine supplies the ciphertext, hash and status, and
     * the length is the field's visible length.
     */
    private void syncInputState(EditText editText) {
        if (!this.handling) {
            this.handling = true;
            if (this.secureEnabled && this.secureEngine != null) {
                ResultPayload resultInfo = new ResultPayload();
                String editTextValue = editText.getText().toString();
                if ("".equals(editTextValue)) {
                    cipherText = "";
                    token = "";
                    setKeyboardCode(0);
                    // cipherText, token and keyboardCode are updated either way, but results go
                    // out only when resultCallback is set.
                    if (this.resultCallback != null) {
                        resultInfo.setCode(0);
                        resultInfo.setCipherText("");
                        resultInfo.setToken("");
                        resultInfo.setLength(0);
                        this.resultCallback.onResult(resultInfo);
                    }
                } else if (!plainMode) {
                    EncryptedResult encryptResult = this.secureEngine.getResult();
                    this.cipherText = encryptResult.getCiphertext();
                    this.token = encryptResult.getHash();
                    setKeyboardCode(encryptResult.getStatus());
                    resultInfo.setCode(encryptResult.getStatus());
                    resultInfo.setCipherText(encryptResult.getCiphertext());
                    resultInfo.setToken(encryptResult.getHash());
                    resultInfo.setLength(editText.getText().toString().length());
                    if (this.resultCallback != null) {
                        this.resultCallback.onResult(resultInfo);
                    }
                }
            }
        }

    }


    /**
     * Showing opens the keyboard for the targeted field; hiding wipes the cipher, token, text and
     * engine before dismissing it.
     */
    public void setKeyboardShown(boolean visible) {
        if (targetEditText != null) {
            if (!visible) {
                if (secureEnabled && secureEngine != null) {
                    this.cipherText = "";
                    token = "";
                    targetEditText.setText("");
                    secureEngine.clear();
                }
                // The field was just emptied, so a dismissal that has not yet reported will report
                // code 0 and empty values.
                dismissKeyboard(targetEditText);
            } else {
                openKeyboard(targetEditText);
            }
        }
    }

    /**
     * Forces the system keyboard up and then closes the popup, which may also report the result.
     */
    final void showSoftKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        dismissKeyboard(editText);
    }

    /**
     * Hides the system keyboard using the top parent of nested child activities. On API 11+ it
     * then tries two reflective setters so that focusing the field doesn't reopen the system
     * keyboard; a setter that is missing throws and is skipped.
     */
    final void hideSoftKeyboard(EditText editText) {
        Context context = editText.getContext();
        if (context instanceof Activity && ((Activity) context).isChild()) {
            while (((Activity) context).isChild()) {
                context = ((Activity) context).getParent();
            }
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion > 10) {
            try {
                Method method = android.widget.EditText.class.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                Method method = android.widget.EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Undoes the content shift before zeroing scrollOffset, because the pre-API 11 path scrolls
     * back by that value. The result sync runs even if the popup wasn't showing, but only once per
     * opening.
     */
    final void dismissKeyboard(EditText editText) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            resetTranslation(editText, scrollOffset);
            scrollOffset = 0;
            this.popupWindow.dismiss();
            popupVisible = false;
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(false);
            }
            clearTarget();
        }
        if (this.secureEnabled && this.secureEngine != null && !this.handling) {
            syncInputState(editText);
        }

    }


    private static void clearTarget() {
        targetEditText = null;
    }

    /**
     * The field's context must unwrap to an Activity. On API 11+ a zero-length animation sets
     * TranslationY to -scrollOffset, for example -264; older versions scroll the content instead.
     */
    private static void translateUp(View focusedInput, int scrollOffset) {
        Activity activity = findActivity(focusedInput.getContext());
        View layout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator.ofFloat(layout, "TranslationY", new float[] { scrollOffset <= 0 ? -scrollOffset : -scrollOffset - extraOffset })
                    .setDuration(0L).start();
        } else {
            layout.scrollBy(0, scrollOffset > 0 ? scrollOffset + extraOffset : scrollOffset);
        }
    }

    /**
     * Sets TranslationY back to 0, or on older versions scrolls back by the amount translateUp
     * scrolled.
     */
    static void resetTranslation(View focusedInput, int scrollOffset) {
        Activity act = findActivity(focusedInput.getContext());
        View layout = act.getWindow().getDecorView().findViewById(android.R.id.content);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator.ofFloat(layout, "TranslationY", new float[] { 0.0F }).setDuration(0L).start();
        } else {
            layout.scrollBy(0, scrollOffset <= 0 ? -scrollOffset : -scrollOffset - extraOffset);
        }
    }

    /**
     * Positive when the field's bottom would fall under a popup of keyboardMaxHeight, and negative
     * when the field stays above it.
     */
    private static int computeScrollOffset(EditText editText) {
        Activity activity = findActivity(editText.getContext());
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int decorViewVisibleHeight = decorView.getHeight();
        int editTextBottom = computeViewOffset((View) editText) + editText.getHeight();
        int offset = decorViewVisibleHeight - editTextBottom;
        return keyboardMaxHeight - offset;
    }

    /**
     * The field's vertical distance from the top of the content's first child, taken from their
     * on-screen Y positions; the content view must have a child.
     */
    private static int computeViewOffset(View v) {
        Activity act = findActivity(v.getContext());
        ViewGroup root = (ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content);
        int rootViewFirstScreenY = getScreenY(root.getChildAt(0));
        int viewFirstScreenY = getScreenY(v);
        return viewFirstScreenY - rootViewFirstScreenY;
    }

    private static int getScreenY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }

    private void initScreenMetrics(Context context) {
        displayMetrics = new DisplayMetrics();
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Integer math, for example 1920 * 9 / 20 = 864; the width and height set here fix the
        // popup's size when it is created.
        keyboardMaxHeight = displayMetrics.heightPixels * 9 / 20;
        this.keyboardView = new DisplayInfo(this.appContext, displayMetrics);
    }

    final PopupWindow createPopup() {
        return new PopupWindow(this.keyboardView, screenWidth, keyboardMaxHeight);
    }

    /**
     * Formats the status as a fixed prefix plus at least four digits: 7 gives prefix + 0007, 12
     * gives prefix + 0012, and 123 gives prefix + 00123.
     */
    public void setKeyboardCode(int code) {
        if (code < 10) {
            this.keyboardCode = ("AQTDAQJP000" + code);
        } else {
            this.keyboardCode = ("AQTDAQJP00" + code);
        }
    }

    /**
     * Unwraps ContextWrapper base contexts until an Activity appears; any context that isn't a
     * wrapper yields null.
     */
    private static Activity findActivity(Context context) {
        if ((context instanceof ContextWrapper)) {
            if ((context instanceof Activity)) {
                return (Activity) context;
            }
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public void attach(EditText editText) {
        attachWithListener(editText, null);
    }


}
