/*
 * Stores and finds KEK records in a greenDAO table, keyed by chip SN, chip ID and KEK ID, and
 * converts between the domain Kek and the DB_Kek row. Every method opens a fresh DAO session from
 * dbUtil's DaoMaster and runs one query. Lookups return the first matching row or null. The
 * Observable variants run the query at call time and only wrap its result.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_Kek;
import com.ralvalor.scservie_data.dao.v2.KekDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetKekDataStoreImp implements IGetKekDataStore {
    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public GetKekDataStoreImp(DbUtil dbUtil, IAppAuthCache appAuthCache){
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<Kek> searchLocalKek(String chipSn) {
        // The lookup is evaluated eagerly; when no row matches, the Observable carries null.
        return Observable.just(searchLocalKek2(chipSn));
    }

    @Override
    public Kek searchLocalKek2(String chipSn) {
        List<DB_Kek> kek;
        KekDao kekDao = dbUtil.getDaoMaster().newSession().getKekDao();
        QueryBuilder qb = QueryBuilder.internalCreate(kekDao);
        qb.where(KekDao.Properties.ChipSn.eq(chipSn));

        kek = qb.build().list();
        // When several rows share the chip SN, only the first one the query lists is used.
        if (kek.size() > 0 && null != kek.get(0)) {
            return convert2Kek(kek.get(0));
        }
        return null;
    }

    @Override
    public Observable<Kek> searchLocalKekByKekId(String kekId) {
        List<DB_Kek> kek;
        KekDao kekDao = dbUtil.getDaoMaster().newSession().getKekDao();
        QueryBuilder qb = QueryBuilder.internalCreate(kekDao);
        qb.where(KekDao.Properties.KekId.eq(kekId));

        kek = qb.build().list();
        // When nothing matches, the Observable emits a null value instead of completing empty.
        if (!ObjectUtils.isListEmpty(kek) && null != kek.get(0)) {
            return Observable.just(convert2Kek(kek.get(0)));
        }
        return Observable.just(null);
    }

    @Override
    public Kek searchLocalKekByKekIdSync(String kekId) {
        List<DB_Kek> kek;
        KekDao kekDao = dbUtil.getDaoMaster().newSession().getKekDao();
        QueryBuilder qb = QueryBuilder.internalCreate(kekDao);
        qb.where(KekDao.Properties.KekId.eq(kekId));

        kek = qb.build().list();
        if (!ObjectUtils.isListEmpty(kek)) {
            return convert2Kek(kek.get(0));
        }
        return null;
    }

    @Override
    public boolean saveKek2Local(Kek kek) {
        KekDao kekDao = dbUtil.getDaoMaster().newSession().getKekDao();
        DB_Kek db_kek = convert2DB_Kek(kek);
        // 1、防止重复插入数据  2、同一个kekid 加密的kek不一样 也认为kek不一样
        List<DB_Kek> localKeks = kekDao.queryBuilder()
                .where(KekDao.Properties.ChipSn.eq(db_kek.getChipSn()),
                        KekDao.Properties.ChipId.eq(db_kek.getChipId()),
                        KekDao.Properties.KekId.eq(db_kek.getKekId()),
                        KekDao.Properties.EncKek.eq(db_kek.getEncKek()),
                        KekDao.Properties.Hash.eq(db_kek.getHash())).list();

        // Only rows equal to the new one in all five fields are removed first. A row with the same
        // KEK ID but a different encrypted KEK or hash stays alongside it.
        if(!ObjectUtils.isListEmpty(localKeks)){
            kekDao.deleteInTx(localKeks);
        }

        // insertOrReplace returns the row ID, and a positive ID counts as saved.
        long id = kekDao.insertOrReplace(db_kek);
        return (id > 0L);
    }

    private DB_Kek convert2DB_Kek(Kek kek) {
        DB_Kek db_kek = new DB_Kek();
        db_kek.setEncAlg(kek.getEncAlg());
        db_kek.setHash(kek.getHash());
        db_kek.setEncAlg(kek.getEncAlg());
        // Kek keeps ct as text; a non-numeric value throws NumberFormatException here.
        db_kek.setCt(Long.valueOf(kek.getCt()));
        db_kek.setChipSn(kek.getSn());
        db_kek.setChipId(kek.getCiD());
        db_kek.setKekId(kek.getKekID());
        db_kek.setEncKek(kek.getEncKEK());
        db_kek.setHashAlg(kek.getHashAlg());

        return db_kek;
    }

    private Kek convert2Kek(DB_Kek kek) {
        Kek result = new Kek();
        result.setSn(kek.getChipSn());
        result.setCiD(kek.getChipId());
        result.setKekID(kek.getKekId());
        result.setEncAlg(kek.getEncAlg());
        result.setEncKEK(kek.getEncKek());
        result.setHash(kek.getHash());
        result.setHashAlg(kek.getHashAlg());
        result.setEncAlg(kek.getEncAlg());
        // String.valueOf turns the stored ct back into text, so 1700 becomes "1700".
        result.setCt(String.valueOf(kek.getCt()));
        return result;
    }

    /**
     * Deletes every row for the chip SN and chip ID pair in one transaction, whatever its KEK ID;
     * nothing happens when no row matches.
     */
    @Override
    public void delLocalCache(String chipId, String chipSn) {
        KekDao kekDao = dbUtil.getDaoMaster().newSession().getKekDao();
        List<DB_Kek> list = kekDao.queryBuilder().where(KekDao.Properties.ChipSn.eq(chipSn),
                KekDao.Properties.ChipId.eq(chipId)).build().list();
        if (!ObjectUtils.isListEmpty(list)) {
            kekDao.deleteInTx(list);
        }
    }
}
