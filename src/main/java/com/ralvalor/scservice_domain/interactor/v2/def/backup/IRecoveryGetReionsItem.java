/*
 * Emits a list of RegionItem; its queryPrivateDomain takes sn and whiteCardSign, unlike the
 * one-argument form in IRecoveryQueryPrivateDomain.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;

import java.util.List;

public interface IRecoveryGetReionsItem extends IBackupRestoreInteractor<List<RegionItem>>{

    IRecoveryGetReionsItem queryPrivateDomain(String sn, String whiteCardSign);


}
