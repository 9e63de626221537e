package com.ralvalor.scservice.presenter.ui;

import android.content.DialogInterface;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.AuthorizedCommand;

/**
 * Fragment view for an authorization entry. It shows the code and commit time, shows a loading
 * dialog, and reads the camouflage code.
 */
public interface AuthorizedVu extends FragmentVu<AuthorizedCommand> {
    /**
     * 展示授权码
     * @param code 授权码
     */
    void showAuthorizedCodeMsg(String code);

    /**
     * 展示提交时间
     * @param timeStr 提交时间
     */
    void showCommitTime(String timeStr);

    /**
     * 展住配置按钮的状态
     */
    void showUnLockState();

    /**
     * 显示提交处理此条授权
     */
    void showLoading();

    /**
     * 关闭对话框
     * @param listener listener
     */
    void dimissLoading(DialogInterface.OnDismissListener listener);

    /**
     * 获取伪装码
     * @return String
     */
    String getCamouflageCode();
}
