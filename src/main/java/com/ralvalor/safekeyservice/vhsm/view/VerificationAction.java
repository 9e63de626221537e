package com.ralvalor.safekeyservice.vhsm.view;

/**
 * @title: 验证码接口
 */
public interface VerificationAction {

    /**
     * Callbacks from VerificationCodeEditText. onVerCodeChanged fires on every edit.
     * onInputCompleted fires when the text length reaches the configured figure count, including
     * after longer input has been cut back to that count.
     */
    interface OnVerificationCodeChangedListener {
        /**
         * 验证码改变, 改变回调
         *
         * @param s      当前字符
         * @param start  开始位置
         * @param before 之前位置
         * @param count  总数
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 验证码输入完毕，完成回调
         *
         * @param s 最终字符
         */
        void onInputCompleted(CharSequence s);
    }

    /**
     * 设置验证码的监听接口
     *
     * @param onCodeChangedListener 验证码的监听接口
     */
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener onCodeChangedListener);

    /**
     * 设置水平边际
     *
     * @param margin verCodeMargin
     */
    void setVerCodeMargin(int margin);

    /**
     * 设置位数
     *
     * @param figures figures
     */
    void setFigures(int figures);

    /**
     * 设置输入框文字选中的下划线颜色
     *
     * @param color int
     */
    void setBottomSelectedColor(int color);

    /**
     * 设置输入框文字未选中的下划线颜色
     *
     * @param color int
     */
    void setBottomNormalColor(int color);

    /**
     * 设置选中的边框的背景色
     *
     * @param color int
     */
    void setSelectedBackgroundColor(int color);

    /**
     * 设置输入框文字的下划线的高度
     *
     * @param height int
     */
    void setBottomLineHeight(int height);

}
