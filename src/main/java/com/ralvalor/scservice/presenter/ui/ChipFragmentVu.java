/*
 * Fragment view contract for a chip page with locked and unlocked layouts, a changed-chip notice,
 * a chip count layout and removal of the top layout.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.ChipFragmentCommand;

public interface ChipFragmentVu extends MyFragmentVu<ChipFragmentCommand> {

    void showViewLocked();

    void showViewUnlocked();

    void showChipHasChanged();

    /**
     * Redeclares the showNotBindIdentify inherited from MyFragmentVu.
     */
    @Override
    void showNotBindIdentify();

    //显示集合芯片的数量
    void showHowManyChipLayout(int count);

    void dissmissTopLayout();

}
