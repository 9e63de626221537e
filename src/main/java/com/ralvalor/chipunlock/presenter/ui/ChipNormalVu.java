package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.ChipNormalCommand;
import com.ralvalor.ckms.common.FragmentVu;

/**
 * 芯片正常的Fragment，登录用户选择解锁还是挂失的Fragment
 */
public interface ChipNormalVu extends FragmentVu<ChipNormalCommand>{
}
