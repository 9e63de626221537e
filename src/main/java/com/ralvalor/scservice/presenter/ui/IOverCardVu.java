/*
 * Fragment view contract for the over card page. It has the same locked, unlocked, changed-chip,
 * chip count and top layout calls as ChipFragmentVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.IOverCardCommand;

public interface IOverCardVu extends MyFragmentVu<IOverCardCommand> {
    /*
         超级芯片展示界面
     *
     * */

    
    void showViewLocked();

    void dissmissTopLayout();

    void showViewUnlocked();

    void showChipHasChanged();

    @Override
    void showNotBindIdentify();

    //显示集合芯片的数量
    void showHowManyChipLayout(int count);


}
