package com.ralvalor.scservice.presenter.ui;

import android.content.DialogInterface;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.VerificationCodeCommand;

public interface VerificationCodeVu extends ActivityVu<VerificationCodeCommand> {

    /**
     * 短信验证码
     *
     * @return 短信验证码
     */
    String getSmsCode();

    /**
     * 提交错误信息
     *
     * @param commitMsg 错误信息
     */
    void showCommitMsg(String commitMsg);

    /**
     * 显示时间限制信息
     *
     * @param showLeft
     */
    void showTimeLeft(String showLeft);

    /**
     * 显示解锁窗口
     */
    void showUnLock();

    /**
     * 显示加载窗口
     */
    void showLoading();

    /**
     * 消失加载窗口
     */
    void dimissLoading(DialogInterface.OnDismissListener l);

    /**
     * 失能或使能重发按钮
     *
     * @param enable
     */
    void enableResend(boolean enable);
}
