/*
 * Keeps an app's cell group id in the SecurityId column of the AccessToken table, one row per chip
 * and app. Rows are found by the chip id from IAppAuthCache together with the app id, and only the
 * first row found is read or changed. Clearing a cell group id blanks the column but keeps the
 * row, while deleteAccessToken removes the app's rows.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.AccessTokenDao;
import com.ralvalor.scservie_data.dao.DB_AccessToken;
import com.ralvalor.scservie_data.dao.DaoSession;
import com.ralvalor.scservie_data.persistent.DbUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class AccessTokenDataStoreImp implements IAccessTokenDataStore{

    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public AccessTokenDataStoreImp(DbUtil dbUtil,IAppAuthCache appAuthCache){
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<String> getLocalCellGroupId(final String appId) {
        // The query runs when the Observable is subscribed, not when this method is called; a
        // missing id comes out as an empty string, not as an error.
        return Observable.just(appId).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                String localCellGroupId = getLocalCellGroupIdSync(s);
                if(TextUtils.isEmpty(localCellGroupId)){
                    return Observable.just("");
                }
                return Observable.just(localCellGroupId);
            }
        });
    }

    @Override
    public String getLocalCellGroupIdSync(String appId) {
        AccessTokenDao accessTokenDao = dbUtil.getDaoSession().getAccessTokenDao();
        // Matching on both the current chip id and the app id gives the same app on another chip
        // its own row.
        Query<DB_AccessToken> accessTokenQuery = QueryBuilder.internalCreate(accessTokenDao)
                .where(AccessTokenDao.Properties.ChipId.eq(appAuthCache.getChipId())).
                        where(AccessTokenDao.Properties.AppId.eq(appId)).build();

        if(ObjectUtils.isListEmpty(accessTokenQuery.list())){
            return "";
        }

        // When several rows match, only the first one's value is used.
        String securityId = accessTokenQuery.list().get(0).getSecurityId();

        // A row whose SecurityId was blanked by deleteCellGroupIDByAppID reads as "", the same as
        // having no row.
        if(TextUtils.isEmpty(securityId)){
            return "";
        }

        return securityId;
    }

    @Override
    public Observable<Boolean> saveOrUpdateCellGroupID(String appId, String cellGroupID) {
        // Unlike getLocalCellGroupId, the write happens at this call, before anything subscribes;
        // the Observable only carries the result.
        return Observable.just(saveOrUpdateCellGroupIDSync(appId,cellGroupID));
    }

    @Override
    public boolean saveOrUpdateCellGroupIDSync(String appId, String cellGroupID) {

        DaoSession daoSession = dbUtil.getDaoSession();
        List<DB_AccessToken> list = QueryBuilder.internalCreate(daoSession.getAccessTokenDao())
                .where(AccessTokenDao.Properties.ChipId.eq(appAuthCache.getChipId())).
                        where(AccessTokenDao.Properties.AppId.eq(appId)).list();

        // Updates the first matching row in place, or with no row inserts one tagged with the
        // current chip id, so a later lookup for this chip and app finds it.
        if(!ObjectUtils.isListEmpty(list)){
            DB_AccessToken dbAccessToken = list.get(0);
            dbAccessToken.setSecurityId(cellGroupID);
            daoSession.getAccessTokenDao().update(dbAccessToken);
        }else{
            DB_AccessToken accessToken = new DB_AccessToken();
            accessToken.setSecurityId(cellGroupID);
            accessToken.setAppId(appId);
            accessToken.setChipId(appAuthCache.getChipId());
            daoSession.getAccessTokenDao().insert(accessToken);
        }

        return true;
    }

    @Override
    public void deleteAccessToken(String appId) {
        AccessTokenDao accessTokenDao = dbUtil.getDaoSession().getAccessTokenDao();
        // Filters on app id only, so the app's rows for every chip are deleted, in one
        // transaction.
        List<DB_AccessToken> dbAccessTokenList = accessTokenDao.queryBuilder().where(AccessTokenDao.Properties.AppId.eq(appId)).list();

        if(!ObjectUtils.isListEmpty(dbAccessTokenList)){
            accessTokenDao.deleteInTx(dbAccessTokenList);
        }
    }

    @Override
    public void deleteCellGroupIDByAppID(String appId, String curCellGroupID) {
        DaoSession daoSession = dbUtil.getDaoSession();
        List<DB_AccessToken> list = QueryBuilder.internalCreate(daoSession.getAccessTokenDao())
                .where(AccessTokenDao.Properties.ChipId.eq(appAuthCache.getChipId())).
                        where(AccessTokenDao.Properties.AppId.eq(appId)).list();

        // An empty curCellGroupID clears whatever is stored; otherwise it must equal the stored
        // id, e.g. stored "cg1" is cleared by "cg1" but left as it is by "cg2".
        if(!ObjectUtils.isListEmpty(list) && (TextUtils.isEmpty(curCellGroupID) || curCellGroupID.equals(list.get(0).getSecurityId()))){
            DB_AccessToken dbAccessToken = list.get(0);
            dbAccessToken.setSecurityId("");
            daoSession.getAccessTokenDao().update(dbAccessToken);
        }
    }
}
