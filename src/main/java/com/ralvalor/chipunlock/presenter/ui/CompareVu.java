package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.CompareCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 人脸比对的 -- 加载前的操作
 */
public interface CompareVu extends ActivityVu<CompareCommand> {

    /**
     * 当到了认证的最大次数的时候显示提示
     */
    void showMaxDialog();

    /**
     * 显示认证的loading加载界面
     */
    void showLoadingFragment();

    /**
     * 显示认证的失败
     */
    void showFailFragment();

    /**
     * 显示认证的成功
     */
    void showSuccessFragment();

}
