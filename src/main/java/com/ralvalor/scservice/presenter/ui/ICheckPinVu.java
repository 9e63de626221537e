/*
 * Activity view contract for PIN checking that adds nothing to ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ICheckPinCommand;

public interface ICheckPinVu extends  ActivityVu<ICheckPinCommand> {
    /*
        验证pin码
     *
     * */
}
