package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.UnlockSuccessCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 解锁成功页面接口
 */
public interface UnlockSuccessVu extends ActivityVu<UnlockSuccessCommand> {
}
