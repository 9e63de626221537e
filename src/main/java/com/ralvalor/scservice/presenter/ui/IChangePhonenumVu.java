package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IChangePhonenumCommand;

/**
 * Phone number change view. It reads the number and code fields, drives the code button, and shows
 * or hides the not-allowed dialog.
 */
public interface IChangePhonenumVu extends ActivityVu<IChangePhonenumCommand> {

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
     * 隐藏软件盘
     */
    void hideSoftInputMode();

    /**
     *设置验证码按钮状态
     *@param enable boolean
     *@param text String
     * */
    void setYanzhengmaBtnState(boolean enable, String text);
    /**
     * 展示不允许绑定的对话框
     */
    void showNoAllowBindDialog();

    /**
     * 隐藏不允许绑定的对话框
     */
    void dismissNoAllowBindDialog();
    /**
     *
     *改变焦点到短信验证码
     *
     * */
    void changeFocus2SmsCodeEditext();
}
