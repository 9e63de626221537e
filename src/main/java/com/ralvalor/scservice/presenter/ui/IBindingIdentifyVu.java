package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IBindingIdentifyCommand;

/**
 * Identity binding view. It reads the phone number and SMS code fields and updates the code
 * button's enabled state and text.
 */
public interface IBindingIdentifyVu extends ActivityVu<IBindingIdentifyCommand> {

    /**
     * 获取手机号码输入框中的手机
     *
     * @return String
     */
    String getPhoneNum();

    /**
     * 获取短信验证码输入框中的验证码
     *
     * @return String
     */
    String getSmsCode();

    /**
     * 隐藏页面软件盘
     */
    void hideSolftInPut();

    /**
     * 设置验证码按钮状态
     * @param enable boolean
     * @param text String
     */
    void setYanzhengmaBtnState(boolean enable, String text);

    /**
     * 将焦点切换至短信验证码输入框
     */
    void changeFocus2SmsCodeEditext();

    /**
     * 展示不允许绑定的对话框
     */
    void showNoAllowBindDialog();

}
