/*
 * Keyboard subclass with no added behaviour; the platform Keyboard constructor parses the layout
 * from the given xml resource.
 */
package com.ralvalor.safeinputmethod;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * 安全键盘的按键布局（由 xml 描述），沿用系统 Keyboard 的解析
 */
public class XdjaKeyboard extends Keyboard {

    public XdjaKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
