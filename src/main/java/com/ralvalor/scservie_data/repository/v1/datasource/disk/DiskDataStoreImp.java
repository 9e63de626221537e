/*
 * Writes challenges, tickets and access tokens into the local database, and looks up challenges by
 * their content. Each method returns an Observable that does its database work inside flatMap, so
 * nothing is read or written until a subscriber arrives, and each subscription repeats the work.
 * Challenges and tickets use a fixed one-day span: a challenge expires one day after it is
 * created, and a ticket's creation time is set one day before its stated period. Access tokens
 * replace any earlier row for the same chip and app, while carrying that row's SecurityId forward.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.AccessTokenDao;
import com.ralvalor.scservie_data.dao.ChallengesDao;
import com.ralvalor.scservie_data.dao.DB_AccessToken;
import com.ralvalor.scservie_data.dao.DB_Challenges;
import com.ralvalor.scservie_data.dao.DB_Ticket;
import com.ralvalor.scservie_data.dao.DaoSession;
import com.ralvalor.scservie_data.dao.TicketDao;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.persistent.PreferencesUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DiskDataStoreImp implements IDiskDataStore {

    private DbUtil dbUtil;
    private PreferencesUtil preferencesUtil;
    private PropertyUtil propertyUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public DiskDataStoreImp(DbUtil dbUtil, PreferencesUtil preferencesUtil, PropertyUtil propertyUtil,IAppAuthCache appAuthCache) {
        this.dbUtil = dbUtil;
        this.preferencesUtil = preferencesUtil;
        this.propertyUtil = propertyUtil;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<DB_Challenges> getPeriodByChallenge(final String challenge) {

        return Observable.just(challenge)
                .flatMap(new Func1<String, Observable<DB_Challenges>>() {
                    @Override
                    public Observable<DB_Challenges> call(String s) {
                        final DaoSession daoSession = dbUtil.getDaoSession();
                        ChallengesDao challengesDao = daoSession.getChallengesDao();
                        if (challengesDao != null) {
                            QueryBuilder<DB_Challenges> db_challengesQueryBuilder = challengesDao.queryBuilder();
                            if (db_challengesQueryBuilder != null) {
                                db_challengesQueryBuilder.where(ChallengesDao.Properties.Content.eq(s));
                                // Content must match exactly. With no match, the business error
                                // below is delivered.
                                List<DB_Challenges> challengesList = db_challengesQueryBuilder.list();
                                if (!ObjectUtils.isListEmpty(challengesList)) {
                                    return Observable.just(challengesList.get(0));
                                }
                            }
                        }
                        // Reached when the DAO or its query builder is null, or nothing matches.
                        return Observable.error(OkBusinessException.buildException("db_operate_faild", "挑战值查询出错"));
                    }
                });
    }

    @Override
    public Observable<Boolean> saveChallenge2Db(final String challenge, final String appId) {

        return Observable.just(challenge).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                DB_Challenges db_challenges = new DB_Challenges();
                // Times are epoch milliseconds stored as strings. The period is the creation time
                // plus 24*60*60*1000 = 86,400,000 ms, so a currTime of 1,000 gives ValidityPeriod
                // "86401000". The product fits in an int before it is widened to long.
                long currTime = System.currentTimeMillis();
                db_challenges.setCreateTime(String.valueOf(currTime));
                db_challenges.setValidityPeriod(String.valueOf(currTime + 24 * 60 * 60 * 1000));
                db_challenges.setAppId(appId);
                db_challenges.setContent(challenge);

                final DaoSession daoSession = dbUtil.getDaoSession();
                ChallengesDao challengesDao = daoSession.getChallengesDao();
                if (challengesDao != null) {
                    long insertRowId = challengesDao.insert(db_challenges);
                    if (insertRowId >= 0) {
                        return Observable.just(true);
                    }
                }
                // Reached when the DAO is null or the insert returns a negative row id. The result
                // is false, not an error.
                return Observable.just(false);
            }
        });
    }

    @Override
    public Observable<Boolean> saveTicket2Db(final TicketInfo info) {
        return Observable.just(info).flatMap(new Func1<TicketInfo, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(TicketInfo ticketInfo) {
                final DaoSession daoSession = dbUtil.getDaoSession();
                TicketDao ticketDao = daoSession.getTicketDao();
                final DB_Ticket db_ticket = new DB_Ticket();
                db_ticket.setTicket(info.getTicket());
                db_ticket.setValidPeriod(info.getTicketPeriod());
                // CreateTime is found by stepping one day back from the period. For example, a
                // ticketPeriod of 90,000,000 gives 3,600,000.
                db_ticket.setCreateTime(info.getTicketPeriod() - 24 * 60 * 60 * 1000);
                if (ticketDao != null) {
                    long insertRowId = ticketDao.insert(db_ticket);
                    if (insertRowId >= 0) {
                        return Observable.just(true);
                    }
                }
                return Observable.just(false);
            }
        });
    }

    @Override
    public Observable<Boolean> saveAccessToken2Db(final AccessToken accessToken) {
        return Observable.just(accessToken).flatMap(new Func1<AccessToken, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(AccessToken accessToken) {
                final DaoSession daoSession = dbUtil.getDaoSession();
                DB_AccessToken dbAccessToken = new DB_AccessToken();
                dbAccessToken.setTicket(accessToken.getTicket());
                dbAccessToken.setAccessTokenId(accessToken.getAccessToken_id());
                dbAccessToken.setAppId(accessToken.getApp_id());
                dbAccessToken.setChipId(accessToken.getChip_id());
                dbAccessToken.setCreateTime(accessToken.getCreate_time());
                dbAccessToken.setValidityPeriod(String.valueOf(accessToken.getValidity_period()));
                dbAccessToken.setSecurityId(accessToken.getSecurity_id());
                dbAccessToken.setTokenId(accessToken.getToken_id());
                dbAccessToken.setTokenPath(accessToken.getPathof_token());

                AccessTokenDao accessTokenDao = daoSession.getAccessTokenDao();
                List<DB_AccessToken> list = QueryBuilder.internalCreate(accessTokenDao)
                        .where(AccessTokenDao.Properties.ChipId.eq(accessToken.getChip_id())).
                                where(AccessTokenDao.Properties.AppId.eq(accessToken.getApp_id()))
                        .list();

                if(!ObjectUtils.isListEmpty(list)){
                    // Replaces the SecurityId taken from accessToken with the one already stored,
                    // so a cell-group ID saved through AccessTokenDataStoreImp survives a token
                    // refresh. Only the first existing row's value is kept.
                    dbAccessToken.setSecurityId(list.get(0).getSecurityId());
                    accessTokenDao.deleteInTx(list);
                }

                // The delete and this insert are separate steps, not one transaction. The result
                // is true only for a row id above zero; zero or less emits false.
                long insertRowId = accessTokenDao.insert(dbAccessToken);
                if (insertRowId > 0) {
                    return Observable.just(true);
                }
                return Observable.just(false);
            }
        });
    }

}
