/*
 * Activity view contract for recovering with a secret key. It returns the entered key text and can
 * hide the soft keyboard.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IRecoveryWithSceretKeyCommand;

public interface IRecoveryWithSceretKeyVu extends ActivityVu<IRecoveryWithSceretKeyCommand> {
    /**
     *获取密钥
     *@return String
     * */
    String getSecretKey();

    /**
     *隐藏软键盘
     * */
    void hideSolftInPut();


}
