/*
 * Empty fragment view contract that only binds ChipNormalCommand to FragmentVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.ChipNormalCommand;

public interface ChipNormalVu extends FragmentVu<ChipNormalCommand> {

}
