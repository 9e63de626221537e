/*
 * Persists restore data through greenDAO DAOs taken from DbUtil's session. Flat restore records
 * live in one table. Region record items live in a second table, and their nested RegionItem lists
 * are stored as rows in a third table, linked by the parent's backNo written into each region's
 * regionBackNo. Writers convert domain objects to DB_ entities first. Readers convert back and
 * reattach regions with a separate query per record by backNo.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.v2.DB_RegionItem;
import com.ralvalor.scservie_data.dao.v2.DB_RegionRecordItem;
import com.ralvalor.scservie_data.dao.v2.DB_Restore_Record;
import com.ralvalor.scservie_data.dao.v2.RegionItemDao;
import com.ralvalor.scservie_data.dao.v2.RegionRecordItemDao;
import com.ralvalor.scservie_data.dao.v2.RestoreRecordDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RestoreRecordStoreImp implements IRestoreRecordStore {
    /**
     * Every method fetches its DAOs from this helper at call time instead of caching them.
     */
    private DbUtil dbUtil;

    @Inject
    public RestoreRecordStoreImp(DbUtil dbUtil) {
        this.dbUtil = dbUtil;
    }

    /**
     * Upserts restore records keyed by time. For example, with stored times 100 and 200 and
     * incoming times 200 and 300, the stored 200 row is deleted and the new one inserted, 300 is
     * inserted, and 100 is left alone.
     */
    @Override
    public void saveOrUpdate(List<RestoreRecord> records) {
        RestoreRecordDao restoreRecordDao = dbUtil.getDaoSession().getRestoreRecordDao();
        List<DB_Restore_Record> dbResotreRecords = convertToDB(records);
        if (!ObjectUtils.isListEmpty(dbResotreRecords)) {
            List<DB_Restore_Record> exitRestoreRecords = restoreRecordDao.loadAll();

            // records are matched by their time value
            HashMap<String, DB_Restore_Record> targetMap = new HashMap<>();
            // The map keeps one row per time string. If two stored rows share a time, only the
            // last one loaded is deleted below and the other stays.
            for (DB_Restore_Record existRecord : exitRestoreRecords) {
                targetMap.put(String.valueOf(existRecord.getTime()), existRecord);
            }
            for (DB_Restore_Record dbRecord : dbResotreRecords) {
                if (targetMap.containsKey(String.valueOf(dbRecord.getTime()))) {
                    restoreRecordDao.delete(targetMap.get(String.valueOf(dbRecord.getTime())));
                }
                restoreRecordDao.insertOrReplace(dbRecord);
            }
        }
    }

    /**
     * Replaces the whole table with the given records. When the converted list fails the
     * isListEmpty check, nothing is deleted, so deleteAll is the way to clear the table. deleteAll
     * and insertInTx are separate calls, so if the insert throws, the table has already been
     * emptied.
     */
    @Override
    public void clearTableAndSave(List<RestoreRecord> records) {
        RestoreRecordDao restoreRecordDao = dbUtil.getDaoSession().getRestoreRecordDao();
        List<DB_Restore_Record> dbResotreRecords = convertToDB(records);
        if (!ObjectUtils.isListEmpty(dbResotreRecords)) {
            restoreRecordDao.deleteAll();
            restoreRecordDao.insertInTx(dbResotreRecords);
        }
    }


    @Override
    public void deleteAll() {
        dbUtil.getDaoSession().getRestoreRecordDao().deleteAll();
    }

    /**
     * Returns every stored record in loadAll order, converted field by field, with no filtering or
     * sorting.
     */
    @Override
    public List<RestoreRecord> getAllRecord() {
        return convertToRestoreRecord(dbUtil.getDaoSession().getRestoreRecordDao().loadAll());
    }

    /**
     * Upserts record items and their regions; regions are flattened from all items and tagged with
     * each item's backNo. insertOrReplaceInTx overwrites rows whose keys match, but region rows
     * stored earlier that are absent from the new lists stay and are reattached on read.
     */
    @Override
    public void saveOrUpdateRegion(List<RegionRecordItem> item) {
        RegionRecordItemDao regionRecordItemDao = dbUtil.getDaoSession().getRegionRecordItemDao();
        RegionItemDao regionItemDao = dbUtil.getDaoSession().getRegionItemDao();

        List<DB_RegionRecordItem> regionRecordItemList = convertToDB_RegionRecordItem(item);
        List<DB_RegionItem> regionItems = getAllDB_RegionItemFrom(item);
        // No record items means no regions either, so returning here writes nothing to either
        // table.
        if (regionRecordItemList.isEmpty()) {
            return;
        }

        regionRecordItemDao.insertOrReplaceInTx(regionRecordItemList, true);
        regionItemDao.insertOrReplaceInTx(regionItems, true);
    }

    /**
     * Clears and refills both tables, and is skipped when the converted item list is empty. Record
     * items are inserted before the region table is cleared, and each step is its own call.
     */
    @Override
    public void clearTableAndSaveRegion(List<RegionRecordItem> item) {
        RegionRecordItemDao regionRecordItemDao = dbUtil.getDaoSession().getRegionRecordItemDao();
        RegionItemDao regionItemDao = dbUtil.getDaoSession().getRegionItemDao();

        List<DB_RegionRecordItem> regionRecordItemList = convertToDB_RegionRecordItem(item);
        List<DB_RegionItem> regionItems = getAllDB_RegionItemFrom(item);
        if (!ObjectUtils.isListEmpty(regionRecordItemList)) {
            regionRecordItemDao.deleteAll();
            regionRecordItemDao.insertInTx(regionRecordItemList);

            regionItemDao.deleteAll();
            regionItemDao.insertInTx(regionItems);
        }
    }

    /**
     * Empties both tables together so no region row is left pointing at a removed backNo.
     */
    @Override
    public void deleteAllRegion() {
        RegionRecordItemDao regionRecordItemDao = dbUtil.getDaoSession().getRegionRecordItemDao();
        RegionItemDao regionItemDao = dbUtil.getDaoSession().getRegionItemDao();

        regionRecordItemDao.deleteAll();
        regionItemDao.deleteAll();
    }

    @Override
    public List<RegionRecordItem> getAllRegionRecord() {
        return convertToRegionRecordItem(dbUtil.getDaoSession().getRegionRecordItemDao().loadAll());
    }

    /**
     * Flattens the regions of every item into one list. For example, item A with 2 regions and
     * item B with 1 region yield 3 rows: two with regionBackNo A and one with regionBackNo B.
     */
    private List<DB_RegionItem> getAllDB_RegionItemFrom(List<RegionRecordItem> item) {
        List<DB_RegionItem> result = new ArrayList<>();
        if (item == null || item.isEmpty()) {
            return result;
        }
        for (RegionRecordItem regionRecordItem : item) {
            result.addAll(convertToDB_RegionItem(regionRecordItem.getBackNo(), regionRecordItem.getRegions()));
        }
        return result;
    }

    /**
     * Returns null for a null list and an empty list for an empty one, and callers pass the result
     * straight to isListEmpty. Only baSn, baChipNo, reChipNo and time are copied.
     */
    private List<DB_Restore_Record> convertToDB(List<RestoreRecord> records) {
        if (records == null) {
            return null;
        }
        ArrayList<DB_Restore_Record> result = new ArrayList<>();
        for (RestoreRecord restoreRecord : records) {
            DB_Restore_Record dbRestoreRecord = new DB_Restore_Record();
            dbRestoreRecord.setBaSn(restoreRecord.getBaSn());
            dbRestoreRecord.setBaChipNo(restoreRecord.getBaChipNo());
            dbRestoreRecord.setReChipNo(restoreRecord.getReChipNo());
            dbRestoreRecord.setTime(restoreRecord.getTime());
            result.add(dbRestoreRecord);
        }
        return result;
    }

    /**
     * Read-side mirror of convertToDB, with the same null-for-null rule.
     */
    private List<RestoreRecord> convertToRestoreRecord(List<DB_Restore_Record> dbRestoreRecords) {
        if (dbRestoreRecords == null) {
            return null;
        }
        ArrayList<RestoreRecord> result = new ArrayList<>();
        for (DB_Restore_Record dbRestoreRecord : dbRestoreRecords) {
            RestoreRecord restoreRecord = new RestoreRecord();
            restoreRecord.setBaSn(dbRestoreRecord.getBaSn());
            restoreRecord.setBaChipNo(dbRestoreRecord.getBaChipNo());
            restoreRecord.setReChipNo(dbRestoreRecord.getReChipNo());
            restoreRecord.setTime(dbRestoreRecord.getTime());
            result.add(restoreRecord);
        }
        return result;
    }

    /**
     * Unlike the restore-record converters, null or empty input gives an empty list. backNo is
     * read once and used both as a field and as the key for fetching this item's regions.
     */
    private List<RegionRecordItem> convertToRegionRecordItem(List<DB_RegionRecordItem> regionRecordItems) {
        List<RegionRecordItem> result = new ArrayList<>();
        if (regionRecordItems == null || regionRecordItems.size() == 0) {
            return result;
        }
        for (DB_RegionRecordItem regionRecordItem : regionRecordItems) {
            RegionRecordItem item = new RegionRecordItem();
            String backNo = regionRecordItem.getBackNo();
            item.setBackNo(backNo);
            item.setBackChipNo(regionRecordItem.getBackChipNo());
            item.setBackSn(regionRecordItem.getBackSn());
            item.setBackKekId(regionRecordItem.getBackKekId());
            item.setBackKekAlg(regionRecordItem.getBackKekAlg());
            item.setRestoreChipNo(regionRecordItem.getRestoreChipNo());
            item.setEncKek(regionRecordItem.getEncKek());
            item.setEncKekId(regionRecordItem.getEncKekId());
            item.setTime(regionRecordItem.getTime());
            item.setRegions(getRegionsByBackNo(backNo));


            result.add(item);
        }

        return result;
    }

    /**
     * Fetches the region rows whose regionBackNo equals backNo, the link written by
     * convertToDB_RegionItem, building a new query on each call.
     */
    private List<DB_RegionItem> getDB_RegionItemByBackNo(String backNo) {
        RegionItemDao regionItemDao = dbUtil.getDaoSession().getRegionItemDao();
        List<DB_RegionItem> dbRegionItemLs = regionItemDao.queryBuilder()
                .where(RegionItemDao.Properties.RegionBackNo.eq(backNo))
                .build().list();
        return dbRegionItemLs;
    }

    /**
     * Converts region rows back to RegionItem, copying the same eight fields written on save.
     * regionBackNo is not copied because the parent item already holds backNo.
     */
    private ArrayList<RegionItem> getRegionsByBackNo(String backNo) {
        List<DB_RegionItem> dbRegionItemLs = getDB_RegionItemByBackNo(backNo);
        ArrayList<RegionItem> regions = new ArrayList<>();
        if (dbRegionItemLs.isEmpty()) {
            return regions;
        }
        for (DB_RegionItem regionItem : dbRegionItemLs) {
            RegionItem item = new RegionItem();
            item.setId(regionItem.getId());
            item.setName(regionItem.getName());
            item.setAppName(regionItem.getAppName());
            item.setPkName(regionItem.getPkName());
            item.setInterfaceId(regionItem.getInterfaceId());
            item.setDesc(regionItem.getDesc());
            item.setStatus(regionItem.getStatus());
            item.setTime(regionItem.getTime());


            regions.add(item);
        }
        return regions;
    }

    /**
     * Copies the nine scalar fields of each item. Regions are left out here and written separately
     * from getAllDB_RegionItemFrom.
     */
    private List<DB_RegionRecordItem> convertToDB_RegionRecordItem(List<RegionRecordItem> items) {
        ArrayList<DB_RegionRecordItem> result = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return result;
        }
        for (RegionRecordItem item : items) {
            DB_RegionRecordItem dbRegionRecordItem = new DB_RegionRecordItem();
            dbRegionRecordItem.setBackNo(item.getBackNo());
            dbRegionRecordItem.setBackChipNo(item.getBackChipNo());
            dbRegionRecordItem.setBackSn(item.getBackSn());
            dbRegionRecordItem.setBackKekId(item.getBackKekId());
            dbRegionRecordItem.setBackKekAlg(item.getBackKekAlg());
            dbRegionRecordItem.setRestoreChipNo(item.getRestoreChipNo());
            dbRegionRecordItem.setEncKek(item.getEncKek());
            dbRegionRecordItem.setEncKekId(item.getEncKekId());
            dbRegionRecordItem.setTime(item.getTime());
            result.add(dbRegionRecordItem);
        }
        return result;
    }

    /**
     * Stamps every region with the parent backNo so getDB_RegionItemByBackNo can find it again. An
     * item with null or empty regions contributes no rows.
     */
    private List<DB_RegionItem> convertToDB_RegionItem(String backNo, List<RegionItem> regionItems) {
        List<DB_RegionItem> result = new ArrayList<>();
        if (regionItems == null || regionItems.size() == 0) {
            return result;
        }
        for (RegionItem regionItem : regionItems) {
            DB_RegionItem item = new DB_RegionItem();
            item.setRegionBackNo(backNo);
            item.setId(regionItem.getId());
            item.setName(regionItem.getName());
            item.setAppName(regionItem.getAppName());
            item.setPkName(regionItem.getPkName());
            item.setInterfaceId(regionItem.getInterfaceId());
            item.setDesc(regionItem.getDesc());
            item.setStatus(regionItem.getStatus());
            item.setTime(regionItem.getTime());
            result.add(item);
        }
        return result;
    }


}
