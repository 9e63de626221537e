/*
 * Activity view contract with no operations of its own beyond those inherited from ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IBindingSuccessCommand;

public interface IBindingSuccessVu extends ActivityVu<IBindingSuccessCommand> {

    // 仅仅实现显示绑定身份成功的界面即可，无其它功能
}
