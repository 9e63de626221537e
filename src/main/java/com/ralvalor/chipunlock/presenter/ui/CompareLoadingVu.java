package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.CompareLoadingCommand;
import com.ralvalor.ckms.common.FragmentVu;

/**
 * 人脸对比加载ui接口
 */
public interface CompareLoadingVu extends FragmentVu<CompareLoadingCommand> {

    /**
     * 初始化进度条
     * @param progressDuration
     */
    public void initProgress(int progressDuration);

    /**
     * 更新进度条
     * @param progress
     */
    public void updateTime(int progress);

}
