/*
 * Boolean-result interactor whose restoreKey takes the CheckCardVerifyCodeResBean produced by
 * ICheckCardVerifyCode, a backupDisk string and an IUsecaseRestoreKeyCallBack.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public interface IRestoreKey extends IBackupRestoreInteractor<Boolean> {

    IRestoreKey restoreKey(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, String backupDisk
            , IUsecaseRestoreKeyCallBack restoreKeyCallBack);
}
