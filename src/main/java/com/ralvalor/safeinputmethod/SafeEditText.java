/*
 * An EditText that hides the system soft keyboard and takes input from an XdjaKeyboardView in the
 * same window, keeping the real text apart from what is displayed. On attach it finds the keyboard
 * views by id, suppresses the system input method and shows the number keyboard. onKey turns key
 * presses into edits of the Editable. onTextChanged then folds each insertion or deletion into
 * safeInputText, redraws insertions as one safeCode per character and reports the hidden text to
 * the OnInputChangeListener.
 */
package com.ralvalor.safeinputmethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.List;

public class SafeEditText extends EditText implements XdjaKeyboardView.OnKeyboardActionListener {
    /**
     * Tells whether letter keys carry upper-case labels and codes; only changeKey flips it.
     */
    public boolean isUpper = false;
    /**
     * True while the number keyboard is set; it starts true to match the keyboard chosen on
     * attach.
     */
    public boolean isNum = true;
    private XdjaKeyboardView keyboardView;
    private ViewGroup keyboardLayout;
    private View crimpView;
    private XdjaKeyboard kbChar;
    private XdjaKeyboard kbNum;
    private String safeCode;
    /**
     * The real typed text; the visible text holds only mask strings, so this is the only copy of
     * the input.
     */
    private String safeInputText;
    private OnInputChangeListener onInputChangeListener;
    private OnClickDoneListener onClickDoneListener;
    private boolean isPassword = true;  // 是否密码输入
    private int safeMaxSize = 32;//最大输入密码限制
    InputMethodManager mInputManager;
    Drawable shiftUpper = null;
    Drawable shiftLower = null;

    public interface OnInputChangeListener {
        // 复写这个函数获取输入返回值
        void OnInputChange(String safePwd);
    }

    public interface OnClickDoneListener {
        // 复写这个函数处理点击完成
        void OnClickDone();
    }

    public SafeEditText(Context context) {
        super(context, null);
        initData(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view's context must be an Activity, or this cast fails.
        disSysSoftXdjaKeyboard((Activity)this.getContext());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible custom keyboard and consumes the event; default handling runs
        // only when the keyboard is already hidden.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isKeyboardVisible()) {
                hideKeyboard();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData(Context context) {
        safeInputText = "";
        kbChar = new XdjaKeyboard(context, R.xml.kb_qwerty);
        kbNum = new XdjaKeyboard(context, R.xml.kb_number);
        safeCode = context.getResources().getString(R.string.keyboard_safe_code);
        shiftUpper = context.getResources().getDrawable(R.drawable.keyboard_shift_upper);
        shiftLower = context.getResources().getDrawable(R.drawable.keyboard_shift_lower);
    }

    private void initKeyboardView() {
        // The keyboard view and its layout must exist in the root view under these ids, or the
        // calls below fail; the crimp view may be absent.
        keyboardView = (XdjaKeyboardView)this.getRootView().findViewById(R.id.keyboard_view);
        keyboardLayout=(ViewGroup) this.getRootView().findViewById(R.id.keyboard_view_layout);
        crimpView = this.getRootView().findViewById(R.id.keyboard_view_crimp);
        keyboardView.setKeyboard(kbNum);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(this);
        // 显示自定义键盘
        showKeyboard();
    }

    private void disSysSoftXdjaKeyboard(Activity activity) {
        initKeyboardView();
        // 设置当前view不显示键盘
        if (Build.VERSION.SDK_INT <= 10) {
            this.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);

            // Each reflective call has its own try, so if one method is absent the failure only
            // prints a trace and the other attempt still runs.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checked only when characters are inserted, so lowering it does not trim text already
     * entered.
     */
    public void setSafePwdMaxLength(int safeMaxSize){
        this.safeMaxSize = safeMaxSize;
    }

    public void setOnInputChangeListener(OnInputChangeListener listener){
        this.onInputChangeListener = listener;
    }
    public void setOnClickDoneListener(OnClickDoneListener listener){
        this.onClickDoneListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // keyboardView is set only once the view is attached, so touches before that do nothing.
        if (keyboardView != null){
            mInputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            if (!isKeyboardVisible()){
                this.requestFocus();
                // A tap while the keyboard is hidden always opens the letter keyboard, whatever
                // was shown before.
                isNum = false;
                keyboardView.setKeyboard(kbChar);
                keyboardView.setOnKeyboardActionListener(this);
                showKeyboard();
            }
        }
        // Returns false without calling super, so EditText's own touch handling does not run.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            hideKeyboard();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!isPassword || text == null || safeInputText == null){
            return;
        }

        // An insertion shows as visible text longer than the hidden text.
        if (lengthAfter !=0 && safeInputText.length() < text.length()){ // 新增字符
            // With the default limit of 32, typing a 33rd character removes the span from start to
            // start+lengthAfter again, and the listener receives the unchanged hidden text.
            if (text.length() > safeMaxSize){ // 密码超过长度,阻止用户输入
                this.setTextKeepState(text.subSequence(0, start).toString()
                        + text.subSequence(start + lengthAfter, text.length()));
                if (this.onInputChangeListener != null){
                    this.onInputChangeListener.OnInputChange(safeInputText);
                }
                return;
            }
            // The new characters are spliced into the hidden text at start: with hidden "12" and
            // the cursor at 1, typing "x" gives start 1 and lengthAfter 1, so newCode = "1" + "x"
            // + "2" = "1x2".
            String newCode = "";
            newCode += safeInputText.substring(0, start);
            newCode += text.subSequence(start, start + lengthAfter);
            // The tail is copied only when start+lengthAfter fits in the hidden text; typing at
            // the end skips it.
            if ((start + lengthAfter) <= safeInputText.length()) {
                newCode += safeInputText.substring(start, safeInputText.length());
            }
            safeInputText = newCode;

            String maskedText = "";
            for (int j=0; j<text.length(); j++){
                maskedText += safeCode;
            }
            // 更新显示字符
            this.setTextKeepState(maskedText);
            if (this.onInputChangeListener != null){
                this.onInputChangeListener.OnInputChange(safeInputText);
            }
        } else if (lengthBefore != 0 && safeInputText.length() > text.length() && safeInputText.length() > 0){ // 删除字符
            // For the one-character delete from onKey, start is the removed index and lengthBefore
            // is 1, so startPos equals start: hidden "123" with index 1 removed keeps "1" and "3",
            // giving "13".
            int startPos = start - lengthBefore + 1;
            String newCode = "";
            if (startPos > 0){
                newCode = safeInputText.substring(0, startPos);
            }

            if ((start + 1) < safeInputText.length()){
                newCode += safeInputText.substring(start + 1, safeInputText.length());
            }
            safeInputText = newCode;
            if (this.onInputChangeListener != null){
                this.onInputChangeListener.OnInputChange(safeInputText);
            }
        }
    }

    public void clearSafeText() {
        // Emptying the hidden text before setText leaves the resulting onTextChanged call with no
        // length difference to act on.
        safeInputText = "";
        setText("");
    }

    public void showKeyboard() {
        // Visibility is judged only from keyboardLayout; this method and hideKeyboard both need
        // the views found on attach.
        int visibility = keyboardLayout.getVisibility();
        if (visibility == GONE || visibility == INVISIBLE) {
            keyboardView.setVisibility(VISIBLE);
            keyboardLayout.setVisibility(VISIBLE);
            if (crimpView != null) {
                crimpView.setVisibility(VISIBLE);
            }
        }
    }

    public void hideKeyboard() {
        if (keyboardLayout.getVisibility() == VISIBLE) {
            // The layout becomes INVISIBLE and keeps its space, while the crimp view becomes GONE.
            keyboardView.setVisibility(INVISIBLE);
            keyboardLayout.setVisibility(INVISIBLE);
            if (crimpView != null) {
                crimpView.setVisibility(GONE);
            }

        }
    }

    public boolean isKeyboardVisible() {
        return keyboardLayout.getVisibility() == VISIBLE;
    }

    // ====================键盘监听事件===========================//
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = this.getText();
        int start = this.getSelectionStart();
        if (primaryCode == -3) {
            // 点击完成
            if (this.onClickDoneListener == null){
                this.hideKeyboard();
            }else{
                this.onClickDoneListener.OnClickDone();
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // 点击删除键
            if (editable != null && editable.length() > 0) {
                // Removes the one character before the cursor; nothing happens at position 0.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // 字母大小写切换
            this.changeKey();
            this.keyboardView.setKeyboard(kbChar);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // 数字与字母键盘切换
            if (isNum) {
                isNum = false;
                this.keyboardView.setKeyboard(kbChar);
            } else {
                isNum = true;
                this.keyboardView.setKeyboard(kbNum);
            }
            this.keyboardView.requestLayout();
            this.keyboardView.invalidate();
        } else if (primaryCode == 57419) {
            // go left
            if (start > 0) {
                this.setSelection(start - 1);
            }
        } else if (primaryCode == 57421) {
            // go right
            if (start < this.length()) {
                this.setSelection(start + 1);
            }
        } else if (primaryCode != -7){
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
    // ====================键盘监听事件===========================//

    private void changeKey() {
        // Labels and codes are changed in place on kbChar's key objects, so the change stays when
        // the keyboards are switched.
        List<XdjaKeyboard.Key> keylist = kbChar.getKeys();
        if (isUpper) {// 大写切换小写
            isUpper = false;
            for (XdjaKeyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    // Letter codes move by 32 between cases, for example A at 65 becomes a at 97.
                    key.codes[0] = key.codes[0] + 32;
                } else if (key.codes != null && key.codes.length > 0
                        && key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    // 切换键盘图标
                    key.icon = shiftLower;
                }
            }
        } else {// 小写切换大写
            isUpper = true;
            for (XdjaKeyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                } else if (key.codes != null && key.codes.length > 0
                        && key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    key.icon = shiftUpper;
                }
            }
        }
    }

    private boolean isword(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        // True when the lowercased label is found in the alphabet string, so a single letter such
        // as Q matches, while labels such as Shift or 1 do not.
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    public CharSequence getSafeText() {
        // Returns the real input, not the masked text that getText shows.
        return safeInputText;
    }
}
