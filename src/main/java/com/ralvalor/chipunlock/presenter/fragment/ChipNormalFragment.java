/*
 * Minimal presenter fragment for the normal-chip screen. It names ChipNormalView as its view class
 * and hands itself over as the command object. It adds no behavior of its own.
 */
package com.ralvalor.chipunlock.presenter.fragment;

import com.ralvalor.chipunlock.presenter.command.ChipNormalCommand;
import com.ralvalor.chipunlock.presenter.ui.ChipNormalVu;
import com.ralvalor.chipunlock.presenter.view.ChipNormalView;
import com.ralvalor.ckms.common.BasePresenterFragment;

public class ChipNormalFragment extends BasePresenterFragment<ChipNormalCommand, ChipNormalVu>
        implements ChipNormalCommand {

    @Override
    protected Class<? extends ChipNormalVu> getVuClass() {
        return ChipNormalView.class;
    }

    @Override
    protected ChipNormalCommand getCommand() {
        return this;
    }
}
