/*
 * Stores and looks up cell group records in the CellGroup table, keyed by cell group id and tied
 * to an app through the AppId column. Lookup is lazy and reports an empty id or a missing record
 * as an error Observable. Saving replaces any record with the same cell group id. The delete
 * methods remove, in one transaction, either one cell group's records in an app or all of an app's
 * records.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.CellGroupDao;
import com.ralvalor.scservie_data.dao.DB_CellGroup;
import com.ralvalor.scservie_data.dao.DaoSession;
import com.ralvalor.scservie_data.persistent.DbUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CellGroupDataStoreImp implements ICellGroupDataStore {

    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public CellGroupDataStoreImp(IAppAuthCache iAppAuthCache,DbUtil dbUtil){
        this.dbUtil = dbUtil;
        this.appAuthCache = iAppAuthCache;
    }

    @Override
    public Observable<DB_CellGroup> getCellGroupInfoByCGID(final String cellGroupId) {
        return Observable.just(cellGroupId).flatMap(new Func1<String, Observable<DB_CellGroup>>() {
            @Override
            public Observable<DB_CellGroup> call(String s) {
                // An empty or null id fails with a params_error client error before the database
                // is touched.
                if(TextUtils.isEmpty(s)){
                    return Observable.error(OkClientException.buildException("params_error", "传入参数错误"));
                }

                // Reads through a new session from the DaoMaster rather than the shared one from
                // getDaoSession that the writes use.
                DaoSession session = dbUtil.getDaoMaster().newSession();
                CellGroupDao cellGroupDao = session.getCellGroupDao();

                Query<DB_CellGroup> dbCellGroupQuery = QueryBuilder.internalCreate(cellGroupDao)
                        .where(CellGroupDao.Properties.CellgroupId.eq(s))
                        .build();

                List<DB_CellGroup> dbCellGroupList = dbCellGroupQuery.list();

                // No match is a business error naming the id; with several matches the first is
                // returned.
                if(ObjectUtils.isListEmpty(dbCellGroupList)){
                    return Observable.error(OkBusinessException.buildException("get_cellgroup_ERROR:id=" + s,"get_cellgroup_ERROR"));
                }

                return Observable.just(dbCellGroupList.get(0));
            }
        });
    }

    @Override
    public Observable<Boolean> saveOrRepalceCellGroup(DB_CellGroup cellGroup) {
        try {

            DaoSession daoSession = dbUtil.getDaoSession();
            CellGroupDao cellGroupDao = daoSession.getCellGroupDao();

            // Deletes only the first record with the same cell group id, then insertOrReplace
            // writes the new one. Any exception, such as one from a null cellGroup, becomes an
            // error Observable instead of being thrown; the work happens at call time, not on
            // subscription.
            List<DB_CellGroup> dbCellGroupList = cellGroupDao.queryBuilder()
                    .where(CellGroupDao.Properties.CellgroupId.eq(cellGroup.getCellgroupId()))
                    .list();

            if(!ObjectUtils.isListEmpty(dbCellGroupList)){
                cellGroupDao.delete(dbCellGroupList.get(0));
            }

            cellGroupDao.insertOrReplace(cellGroup);

            return Observable.just(true);
        }catch (Exception e){
            return Observable.error(e);
        }
    }

    @Override
    public void delete(String cellgroupID,String cellID, String chipID) {
        CellGroupDao cellGroupDao = dbUtil.getDaoSession().getCellGroupDao();

        // Matches cell group id and app id together, so the same cell group in another app is
        // kept.
        List<DB_CellGroup> dbCellGroupList = cellGroupDao
                .queryBuilder()
                .where(CellGroupDao.Properties.CellgroupId.eq(cellgroupID))
                .where(CellGroupDao.Properties.AppId.eq(cellID))
                .list();

        if(!ObjectUtils.isListEmpty(dbCellGroupList)){
            cellGroupDao.deleteInTx(dbCellGroupList);
        }
    }

    @Override
    public void delete(String cellID) {
        CellGroupDao cellGroupDao = dbUtil.getDaoSession().getCellGroupDao();

        // Removes every record of the app, whatever its cell group id.
        List<DB_CellGroup> dbCellGroupList = cellGroupDao
                .queryBuilder()
                .where(CellGroupDao.Properties.AppId.eq(cellID))
                .list();

        if(!ObjectUtils.isListEmpty(dbCellGroupList)){
            cellGroupDao.deleteInTx(dbCellGroupList);
        }
    }


}
