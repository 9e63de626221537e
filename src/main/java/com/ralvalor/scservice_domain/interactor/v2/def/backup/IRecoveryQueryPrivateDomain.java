/*
 * Emits a single RecoveryPrivateDomainBean; queryPrivateDomain takes only sn and returns the
 * interactor type so calls can chain.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;

public interface IRecoveryQueryPrivateDomain extends IBackupRestoreInteractor<RecoveryPrivateDomainBean> {
    IRecoveryQueryPrivateDomain queryPrivateDomain(String sn);
}
