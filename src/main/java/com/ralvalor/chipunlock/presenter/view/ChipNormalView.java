/*
 * Fragment view for the chip-normal state; it only supplies the chip_normal layout, leaving all
 * behaviour to the base class and its command.
 */
package com.ralvalor.chipunlock.presenter.view;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.ChipNormalCommand;
import com.ralvalor.chipunlock.presenter.ui.ChipNormalVu;
import com.ralvalor.ckms.common.FragmentSuperView;

/**
 * 龙芯是正常的情况的View
 */
public class ChipNormalView extends FragmentSuperView<ChipNormalCommand> implements ChipNormalVu {
    @Override
    protected int getLayoutRes() {
        return R.layout.chip_normal;
    }
}
