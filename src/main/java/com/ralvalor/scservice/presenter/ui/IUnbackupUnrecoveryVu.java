/*
 * Declares a fragment view contract typed by IUnbackupUnrecoveryCommand, with no extra methods.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IUnbackupUnrecoveryCommand;

public interface IUnbackupUnrecoveryVu extends FragmentVu<IUnbackupUnrecoveryCommand> {
}
