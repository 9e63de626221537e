/*
 * Backup interactor yielding a CheckCardVerifyCodeResBean, the bean the restore-key interactors
 * take as input; checkCardVerifyCode takes an appId and a verify code.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public interface ICheckCardVerifyCode extends IBackupRestoreInteractor<CheckCardVerifyCodeResBean> {

    ICheckCardVerifyCode checkCardVerifyCode(String appId, String verifyCode);
}
