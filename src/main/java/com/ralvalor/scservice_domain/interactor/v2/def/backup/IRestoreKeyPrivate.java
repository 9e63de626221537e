/*
 * Boolean-result interactor; like IRestoreKey it takes the verify-code result bean and a callback,
 * but adds a containerName and an int type instead of a backup disk.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public interface IRestoreKeyPrivate extends IBackupRestoreInteractor<Boolean> {

    IRestoreKeyPrivate restoreKey(CheckCardVerifyCodeResBean bean , String containerName, int type, IUsecaseRestoreKeyCallBack restoreKeyCallBack);
}
