package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.ILiveStartCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 开启眨眼活体 Vu
 */
public interface ILiveStartVu extends ActivityVu<ILiveStartCommand> {
}
