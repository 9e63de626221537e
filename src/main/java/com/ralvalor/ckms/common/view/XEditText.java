/*
 * An AppCompatEditText that forwards each text change to an optional XTextWatcher. It checks its
 * text with an optional XValidator whenever it loses focus, or when validate is called directly.
 * Both hooks are set after construction and are skipped while null, so until then the view acts as
 * a plain edit text. A failed check shows the validator's message in the framework's setError
 * popup, with mErrorIcon when one is set.
 */
package com.ralvalor.ckms.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带输入监听与校验的输入框：失去焦点时用 {@link XValidator} 校验，不通过时显示其返回的错误信息
 */
public class XEditText extends AppCompatEditText {

    private XTextWatcher xTextWatcher;

    private XValidator xValidator;

    private Drawable mErrorBackground;

    private Drawable mErrorBackgroundAbove;

    private Drawable mErrorIcon;

    private int mErrorTextColor;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * One internal TextWatcher is registered here and reads the xTextWatcher field on every
     * callback, so the watcher can later be replaced or cleared without registering again.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (xTextWatcher != null) {
                    xTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xTextWatcher != null) {
                    xTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (xTextWatcher != null) {
                    xTextWatcher.afterTextChanged(s);
                }
            }
        });
        // This replaces any earlier focus listener, and a later outside call to
        // setOnFocusChangeListener would remove the check on losing focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (!hasFocus) {
                    validate();
                }
            }
        });
    }

    /**
     * 用校验器校验当前内容
     *
     * @return 通过校验（或没有校验器）时为 true
     */
    public boolean validate() {
        if (xValidator == null) {
            return true;
        }
        // A null getText counts as empty text, so the validator always receives a non-null string.
        String error = xValidator.validat(getText() == null ? "" : getText().toString());
        if (error == null) {
            // Clearing the error removes any message left by an earlier failed check.
            setError(null);
            return true;
        }
        if (mErrorIcon != null) {
            // setError with a drawable needs the drawable's bounds already set; without them the
            // icon has zero size.
            mErrorIcon.setBounds(0, 0, mErrorIcon.getIntrinsicWidth(), mErrorIcon.getIntrinsicHeight());
            setError(error, mErrorIcon);
        } else {
            setError(error);
        }
        return false;
    }

    public void setxTextWatcher(XTextWatcher xTextWatcher) {
        this.xTextWatcher = xTextWatcher;
    }

    public void setxValidator(XValidator xValidator) {
        this.xValidator = xValidator;
    }

    public void setmErrorBackground(Drawable mErrorBackground) {
        this.mErrorBackground = mErrorBackground;
    }

    public void setmErrorBackgroundAbove(Drawable mErrorBackgroundAbove) {
        this.mErrorBackgroundAbove = mErrorBackgroundAbove;
    }

    public void setmErrorIcon(Drawable mErrorIcon) {
        this.mErrorIcon = mErrorIcon;
    }

    public void setmErrorTextColor(int mErrorTextColor) {
        this.mErrorTextColor = mErrorTextColor;
    }

    /**
     * 输入内容变化的监听
     */
    public interface XTextWatcher {
        void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

        void onTextChanged(CharSequence charSequence, int start, int before, int count);

        void afterTextChanged(Editable editable);
    }

    /**
     * 输入内容的校验：通过返回 null，否则返回错误信息
     */
    public interface XValidator {
        String validat(CharSequence charSequence);
    }
}
