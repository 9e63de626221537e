/*
 * Implements the verification repository on top of a disk store, an in-memory auth cache and a
 * cell-group lookup, and returns its results as RxJava 1 Observables. The save methods write to
 * disk first and then, in a map step, update appAuthCache whether or not the write succeeded. They
 * report a failed write by emitting an empty string or null instead of an error. A challenge is
 * made from the current time and a random string, stored with saveChallenge, and later checked by
 * verifyChallengeAtLocal against its stored expiry in milliseconds. getCurrentDeivceCGIds uses a
 * cell-group id stored on the device when there is one and otherwise asks the server.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.modules.TokenData;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.TicketCache;
import com.ralvalor.scservie_data.dao.DB_Challenges;
import com.ralvalor.scservie_data.repository.v1.datasource.IMemoryDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ICloudDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IAccessTokenDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.ICellGroupDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IDiskDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class VerifyImp implements IVerifyRepository{
    private IDiskDataStore diskDataStore;
    private ICloudDataStore cloudDataStore;
    private IMemoryDataStore memoryDataStore;
    private IAccessTokenDataStore accessTokenDataStore;
    private ICellGroupRepository cellGroupRepository;
    private IAppAuthCache appAuthCache;
    private ICellGroupDataStore cellGroupDataStore;
    private IWrapKeyDataStore wrapKeyDataStore;


    /**
     * Injected constructor that only stores the references it is given; nothing is read or written
     * until a method runs.
     */
    @Inject
    public VerifyImp(IDiskDataStore diskDataStore, ICloudDataStore cloudDataStore,
                     IMemoryDataStore memoryDataStore,IAccessTokenDataStore accessTokenDataStore,
                     ICellGroupRepository cellGroupRepository, IAppAuthCache appAuthCache,
                     ICellGroupDataStore cellGroupDataStore,IWrapKeyDataStore wrapKeyDataStore){
        this.diskDataStore = diskDataStore;
        this.cloudDataStore = cloudDataStore;
        this.memoryDataStore = memoryDataStore;
        this.accessTokenDataStore = accessTokenDataStore;
        this.cellGroupRepository = cellGroupRepository;
        this.appAuthCache = appAuthCache;
        this.cellGroupDataStore = cellGroupDataStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
    }

    @Override
    public Observable<Boolean> updateLatestChallenge(String appId, long challengeTimeStamp) {
        return Observable.just(Boolean.TRUE);

    }

    @Override
    public Observable<Boolean> updateLatestAccessToken(String appId, long accessTokenTimeStamp) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> updateLatestTicket(String appId, long ticketTimeStamp) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> verifyTokenSignatureAtLocal(String cellGroupId, String cgIdEncDataKey, String oepUserId) {
        return Observable.just(Boolean.TRUE);
    }

    /**
     * Returns "<millis>#<random>". For example, at currentTimeMillis 1234567890123 the result is
     * "1234567890123#" followed by whatever random32String returns. The timestamp prefix keeps
     * challenges made at different milliseconds distinct even if the random parts were to repeat.
     */
    @Override
    public String createChallenge() {
        return String.valueOf(System.currentTimeMillis()) +"#"+ memoryDataStore.random32String();
    }

    /**
     * Emits the challenge when the disk store reports success and "" when it reports false, so
     * callers must check for the empty string rather than wait for onError. Errors from
     * saveChallenge2Db pass through unchanged, and a null Boolean fails during unboxing and
     * becomes an onError.
     */
    @Override
    public Observable<String> saveChallenge(final String challenge,final String appId) {
        return diskDataStore.saveChallenge2Db(challenge,appId)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        LogUtil.getUtils().d("-----diskDataStore.saveChallenge2Db----");
                        if(aBoolean){
                            LogUtil.getUtils().d("-----保存挑战值成功----");
                        }else{
                            LogUtil.getUtils().d("-----保存挑战值失败----");
                        }
                        // Runs before the result is chosen, so the cached challenge for appId is
                        // replaced even when the disk write failed and "" is emitted.
                        appAuthCache.updateOrPutChallenge(appId,challenge);
                        return aBoolean ? challenge:"";
                    }
                });
    }

    /**
     * Emits ticketInfo on a successful write and null on a failed one; RxJava 1 allows null items,
     * so subscribers must handle null. Only ticketInfo is written to disk, and appId is used just
     * for the cache key.
     */
    @Override
    public Observable<TicketInfo> saveTicke(final TicketInfo ticketInfo,final String appId) {
        return diskDataStore.saveTicket2Db(ticketInfo)
                .map(new Func1<Boolean, TicketInfo>() {
                    @Override
                    public TicketInfo call(Boolean aBoolean) {
                        LogUtil.getUtils().d("-----diskDataStore.saveTicke----");
                        if(aBoolean){
                            LogUtil.getUtils().d("-----保存Ticket信息成功----");
                        }else{
                            LogUtil.getUtils().d("-----保存Ticket信息失败----");
                        }
                        // Builds a fresh TicketCache with its update flag set to false that holds
                        // only the ticket and its period. It overwrites any entry cached for
                        // appId, including after a failed disk write.
                        TicketCache ticketCache = new TicketCache();
                        ticketCache.setTicket(ticketInfo.getTicket());
                        ticketCache.setTicketPeriod(ticketInfo.getTicketPeriod());
                        ticketCache.setUpdate(false);
                        appAuthCache.updateOrPutTicketCache(appId,ticketCache);
                        return aBoolean ? ticketInfo:null;
                    }
                });
    }

    /**
     * Follows the same pattern as saveTicke: it emits accessToken on success and null on failure,
     * and it updates the cached token for appId in both cases.
     */
    @Override
    public Observable<AccessToken> saveAccessToken(final AccessToken accessToken,final String appId) {
        return diskDataStore.saveAccessToken2Db(accessToken)
                .map(new Func1<Boolean, AccessToken>() {
                    @Override
                    public AccessToken call(Boolean aBoolean) {
                        LogUtil.getUtils().d("-----diskDataStore.saveTicke----");
                        if(aBoolean){
                            LogUtil.getUtils().d("-----保存AccessToken信息成功----");
                        }else{
                            LogUtil.getUtils().d("-----保存AccessToken信息失败----");
                        }
                        appAuthCache.updateOrPutAccessToken(appId,accessToken);
                        return aBoolean ? accessToken:null;
                    }
                });
    }

    /**
     * Emits TRUE only when a row exists for the challenge and its stored period parses to a time
     * strictly later than now. A missing row, an expired or equal time, or text that does not
     * parse all give FALSE. A null period also gives FALSE, because Long.parseLong(null) throws
     * NumberFormatException. For example, a period of "5000" checked at time 6000 gives FALSE.
     */
    @Override
    public Observable<Boolean> verifyChallengeAtLocal(final String challenge) {
        return diskDataStore.getPeriodByChallenge(challenge)
                .map(new Func1<DB_Challenges, Boolean>() {
                    @Override
                    public Boolean call(DB_Challenges db_challenges) {
                        if(db_challenges == null){
                            return Boolean.FALSE;
                        }
                        String period = db_challenges.getValidityPeriod();
                        try{
                            long p = Long.parseLong(period);
                            if(p>System.currentTimeMillis()){
                                return Boolean.TRUE;
                            }else{
                                return Boolean.FALSE;
                            }
                        }catch (NumberFormatException e){
                            return Boolean.FALSE;
                        }
                    }
                });
    }

    @Override
    public Observable<TicketInfo> verifyChallengeAtCloud(String appId, String challengeEncData, String sk, String signatureData) {
        TicketInfo ticketInfo = new TicketInfo();
        ticketInfo.setTicket("testTicket");
        ticketInfo.setTicketPeriod(System.currentTimeMillis());
        return Observable.just(ticketInfo);
    }

    /**
     * Returns null when the client token has no token data; a null clientToken or ticketInfo
     * throws instead. The app id comes from the token data, the chip id from the auth cache, and
     * the ticket and its period from ticketInfo.
     */
    @Override
    public AccessToken createAccessToken(TicketInfo ticketInfo, ClientToken clientToken) {
        TokenData tokenData =  clientToken.getToken_data();
        if(tokenData == null){
            return null;
        }
        AccessToken accessToken = new AccessToken();
        accessToken.setTicket(ticketInfo.getTicket());
        accessToken.setApp_id(tokenData.getAppId());
        accessToken.setChip_id(appAuthCache.getChipId());
        // With a ticket period of 200000000, validity_period becomes 200000000 and create_time
        // becomes 200000000 - 86400000 = 113600000.
        accessToken.setValidity_period(ticketInfo.getTicketPeriod());
        // created one day before the ticket expires
        accessToken.setCreate_time(ticketInfo.getTicketPeriod() - 24 * 60 * 60 * 1000);
        accessToken.setTicket(ticketInfo.getTicket());
        return accessToken;
    }

    @Override
    public Observable<Boolean> verifyAccessToken(String token) {
        return Observable.just(Boolean.TRUE);
    }

    /**
     * Fails through onError with an OkBusinessException when the cached chip id is null or empty,
     * because TextUtils.isEmpty covers both cases. appId is not read here.
     */
    @Override
    public Observable<String> refreshTicket(String appId) {
        String chipId =appAuthCache.getChipId();
        if(TextUtils.isEmpty(chipId) ){
            //从本地缓存获取到的chipId
            return Observable.error(OkBusinessException.buildException("get_chipid_faild","ChipId获取失败"));
        }
        return  Observable.just("86400000");
    }

    @Override
    public Observable<Boolean> unRegistTicket(String appId) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> realseTicketAndLocalResource(String appId) {
        return Observable.just(Boolean.TRUE);
    }

    /**
     * Wrapping appId in Observable.just makes a bad argument arrive as onError rather than as an
     * exception thrown to the caller. The id is returned through a chain of flatMaps that checks
     * the local store first and then the server.
     */
    @Override
    public Observable<String> getCurrentDeivceCGIds(final String appId) {
        return Observable.just(appId)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String appid) {
                        // A null or empty appid is turned into an OkClientException. RxJava 1
                        // allows just(null), so a null appId does reach this check.
                        if(TextUtils.isEmpty(appid)){
                            return Observable.error(OkClientException.buildException("params_error","传入参数错误:appid is "+appid));
                        }
                        return accessTokenDataStore.getLocalCellGroupId(appid)
                                .flatMap(new Func1<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(String cgid) {
                                        // Any non-empty id from the local store is emitted as it
                                        // is; the server is asked only when the stored id is null
                                        // or empty.
                                        if(!TextUtils.isEmpty(cgid)){
                                            return Observable.just(cgid);
                                        }else{
                                            // The id fetched from the server is emitted but not
                                            // saved by this method, so a later call with no local
                                            // id asks the server again.
                                            return cellGroupRepository.getCellGroupInfoFromServObservable(appid)
                                                    .flatMap(new Func1<CellGroup, Observable<String>>() {
                                                        @Override
                                                        public Observable<String> call(CellGroup cellGroup) {
                                                            // A null CellGroup from the server throws here, and
                                                            // RxJava turns that into onError on the returned
                                                            // Observable.
                                                            return Observable.just(cellGroup.getCgID());
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }
}
