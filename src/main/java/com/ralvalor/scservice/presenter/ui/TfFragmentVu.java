/*
 * Declares a MyFragmentVu contract with the same locked, unlocked, unbound, chip-count,
 * chip-changed and hide-top-layout states as IVHSMVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.TfFragmentCommand;

public interface TfFragmentVu extends MyFragmentVu<TfFragmentCommand> {

    void showViewUnlocked();
    void showViewLocked();
    void showNotBindIdentify();
    void showHowManyChipLayout(int count);
    void showChipHasChanged();
    void dissmissTopLayout();
}
