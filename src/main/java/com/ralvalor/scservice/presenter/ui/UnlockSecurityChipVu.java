/*
 * Declares a fragment view contract for unlocking a security chip: it sets the chip id, and shows
 * a loading state that is then hidden with a dismiss listener.
 */
package com.ralvalor.scservice.presenter.ui;

import android.content.DialogInterface;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.UnlockSecurityChipCommand;

public interface UnlockSecurityChipVu extends FragmentVu<UnlockSecurityChipCommand> {

    /**
     * 设置安全芯片的id
     *
     * @param id
     */
    void setChipId(String id);

    void showLoading();

    void hideLoading(DialogInterface.OnDismissListener l);
}
