/*
 * Builds an AppCompatTextView whose text colour is set once, at construction, to UacColorConfig's
 * button background colour. Every constructor chains into the three-argument one, so the colour is
 * applied however the view is created.
 */
package com.ralvalor.uniteauth.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralvalor.uniteauth.utils.UacColorConfig;

/**
 * 对接口提供的， 在 TextView 的基础上扩展了一些特殊属性：
 *  - 文本颜色，该颜色受接口中所提供的按钮背景颜色
 */
public class UacTextView extends AppCompatTextView {

    public UacTextView(Context context) {
        this(context, null);
    }

    public UacTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UacTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 设置文字颜色
        setTextColor(UacColorConfig.getInstance().getButtonBgColor());
    }
}
