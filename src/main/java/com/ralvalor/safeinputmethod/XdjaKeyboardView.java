/*
 * KeyboardView subclass with no added behaviour; the two constructors let layout xml inflate it
 * with or without a default style attribute.
 */
package com.ralvalor.safeinputmethod;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 安全键盘视图：在应用自己的布局中绘制 XdjaKeyboard，不经系统输入法
 */
public class XdjaKeyboardView extends KeyboardView {

    public XdjaKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XdjaKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
