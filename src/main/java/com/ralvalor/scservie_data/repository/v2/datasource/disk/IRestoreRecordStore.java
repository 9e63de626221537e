/*
 * Declares disk storage for two data sets, restore records and region record items. Each set has
 * an upsert, a replace-all, a delete-all and a read-all operation, all working on whole lists.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;

import java.util.List;

public interface IRestoreRecordStore {

    void saveOrUpdate(List<RestoreRecord> records);

    void clearTableAndSave(List<RestoreRecord> records);

    void deleteAll();

    List<RestoreRecord> getAllRecord();

    void saveOrUpdateRegion(List<RegionRecordItem> item);

    void clearTableAndSaveRegion(List<RegionRecordItem> item);

    void deleteAllRegion();

    List<RegionRecordItem> getAllRegionRecord();
}
