/*
 * View contract for the new PIN screen; beyond the base activity calls, a presenter can only hide
 * the keyboard.
 */
package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.SetNewPinCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 设置新PIN码页面接口
 */
public interface SetNewPinVu extends ActivityVu<SetNewPinCommand>{
      void  hideKeyboard();
}
