/*
 * Contract for a verification-code input view: setters for cell spacing, bottom line height and
 * colors, selected background color and the number of figures, plus a listener told of text
 * changes and of completed input.
 */
package com.ralvalor.mcvhsm_view.view;

public interface VerificationAction {
    void setVerCodeMargin(int margin);
    void setBottomLineHeight(int height);
    void setBottomSelectedColor(int selectedColor);
    void setBottomNormalColor(int normalColor);
    void setSelectedBackgroundColor(int selectedBgColor);
    void setFigures(int figures);
    public interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);
        void onInputCompleted(CharSequence s);
    }
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);
}
