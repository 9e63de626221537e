/*
 * Activity view contract for the second new recovery step. It returns the entered secret key and
 * can hide the soft keyboard.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.INewRecoverySecondCommand;

public interface INewRecoverySecondVu extends ActivityVu<INewRecoverySecondCommand> {

    /**
     *隐藏软件盘
     * */
    void hideSolftInPut();

    /**
     *获取密钥
     *@return String
     * */
    String getSecretKey();

}
