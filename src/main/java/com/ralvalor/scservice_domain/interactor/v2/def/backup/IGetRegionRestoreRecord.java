/*
 * Emits a list of RegionRecordItem; getRestoreRecord takes a boolean query flag, matching the
 * signature in IGetRestoreRecord.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;

import java.util.List;

public interface IGetRegionRestoreRecord extends IBackupRestoreInteractor<List<RegionRecordItem>> {

    IGetRegionRestoreRecord getRestoreRecord(boolean query);

}
