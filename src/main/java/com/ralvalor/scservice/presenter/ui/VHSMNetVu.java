/*
 * Declares a MyFragmentVu contract that only switches between locked and unlocked views.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.VHSMNetCommand;

public interface VHSMNetVu extends MyFragmentVu<VHSMNetCommand> {

    void showViewUnlocked();
    void showViewLocked();
}
