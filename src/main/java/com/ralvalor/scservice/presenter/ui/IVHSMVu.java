/*
 * Declares a MyFragmentVu contract whose command can switch between locked and unlocked views,
 * show a chip count and hide the top layout.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.IVHSMCommand;

public interface IVHSMVu extends MyFragmentVu<IVHSMCommand> {

    void showViewUnlocked();
    void showViewLocked();
    void showNotBindIdentify();
    void showChipHasChanged();
    void dissmissTopLayout();
    void showHowManyChipLayout(int count);
}
