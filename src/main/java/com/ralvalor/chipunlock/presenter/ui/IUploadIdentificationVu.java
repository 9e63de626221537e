package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.IUploadIdentificationCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 上传健听录音ui接口
 */
public interface IUploadIdentificationVu extends ActivityVu<IUploadIdentificationCommand>{

    /**
     * 初始化进度条,并且显示进度条
     * @param mProgress
     */
    void initProgress(int mProgress);

    /**
     * 更新进度条
     * @param mProgress
     */
    void updateTime(int mProgress);

    /**
     * 显示上传遇到错误
     * @param message
     */
    void showErrorLayout(int message);

    /**
     * 上传失败隐藏错误
     */
    void dissmissErrorLayout();
    /**
     * 显示重新录制健听屏幕
     * 利用EventBus显示
     */
    void collectAgain();


}
