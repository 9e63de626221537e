/*
 * Activity view contract for the chip screens. Besides setTitle, it declares one show call per
 * fragment state: reset, unlock, their unbind variants, normal, error and authorized.
 * hideFragments comes from ActivityFragmentVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.ChipCommand;

public interface ChipVu extends ActivityFragmentVu<ChipCommand> {

    void setTitle(int resId);

    public abstract void showResetFragment();

    public abstract void showResetUnbindFragment();

    public abstract void showUnlockFragment();

    public abstract void showUnlockUnbindFragment();

    public abstract void showChipNormalFragment();

    public abstract void showErrorFragment();

    public abstract void showAuthorizedFragment();
}
