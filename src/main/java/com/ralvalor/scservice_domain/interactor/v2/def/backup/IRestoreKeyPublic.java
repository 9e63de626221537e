/*
 * Same shape as IRestoreKey: a Boolean result, the verify-code result bean, a backupDisk string
 * and an IUsecaseRestoreKeyCallBack.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public interface IRestoreKeyPublic extends IBackupRestoreInteractor<Boolean> {

    IRestoreKeyPublic restoreKey(CheckCardVerifyCodeResBean resBean , String backupDisk, IUsecaseRestoreKeyCallBack restoreKeyCallBack);
}
