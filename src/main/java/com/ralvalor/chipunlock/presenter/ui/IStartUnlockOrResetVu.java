/*
 * Activity-with-fragment contract for the unlock-or-reset start screen: the presenter sets the
 * title from a string resource and swaps in either the error fragment or the chip-normal fragment.
 */
package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.IStartUnlockOrResetCommand;
import com.ralvalor.ckms.common.presenter.ui.ActivityFragmentVu;

public interface IStartUnlockOrResetVu extends ActivityFragmentVu<IStartUnlockOrResetCommand>{

    /**
     * 设置标题
     * @param res
     */
    void setTitle(int res);

    /**
     * 显示错误
     */
    void showErrorFragment();

    /**
     * 显示龙芯正常fragment
     */
    void showChipNormalFragment();

}
