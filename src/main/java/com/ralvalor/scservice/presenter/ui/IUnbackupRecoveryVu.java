/*
 * Declares a fragment view contract, typed by IUnbackupRecoveryCommand, that can show a
 * left-number display.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IUnbackupRecoveryCommand;

public interface IUnbackupRecoveryVu extends FragmentVu<IUnbackupRecoveryCommand> {

    void showLeftNumber();
}
