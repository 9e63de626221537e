/*
 * Fragment view contract for resetting a security chip, declaring nothing beyond FragmentVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IResetSecurityChipCommand;

public interface IResetSecurityChipVu extends FragmentVu<IResetSecurityChipCommand> {
    /*
        重置安全芯片
     *
     * */
}
