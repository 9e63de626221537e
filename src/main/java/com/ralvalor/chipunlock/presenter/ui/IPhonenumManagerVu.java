package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.IChangePhonenumCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 设置/修改手机号的ui界面接口
 */
public interface IPhonenumManagerVu extends ActivityVu<IChangePhonenumCommand> {

    /**
     * 验证码输入框获得焦点
     */
    void changeFocus2SmsCodeEditext();

    /**
     * 拿到输入的手机号
     * @return
     */
    String getPhoneNum();

    /**
     * 获取验证码按钮的状态
     */
    void setYanzhengmaBtnState(boolean clickable, String text);

    /**
     * 设置输入键盘的模式
     */
    void hideSoftInputMode();

    /**
     * 拿到输入的验证码
     */
    public String getSmsCode();

    /**
     * 显示不健听的界面
     */
    public void showNoAllowBindDialog();

    /**
     * 影藏不健听的界面
     */
    public void dismissNoAllowBindDialog();

}
