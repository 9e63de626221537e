package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.ChooseBindWayCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 选择身份认证的方式  OCR还是NFC的
 */
public interface ChooseBindWayVu extends ActivityVu<ChooseBindWayCommand> {
}
