/*
 * Manages per-app offline tickets and app tokens, and prepares the chip before initialization. A
 * ticket is made lazily inside an Observable. The caller then saves it, which writes a local
 * record scoped to the chip id and chip SN held in KdcAppAuthCache and mirrors the ticket and
 * period into that cache. Reads and deletes use the same chip scope. Client tokens are kept as
 * Gson JSON in shared preferences per app id. beforeInit gets and verifies the chip PIN for the
 * configured role and reports failures through the callback.
 */
package com.ralvalor.kdc.domain.repository;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.kdc.KdcOfflineInitCallBack;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.KdcOfflineAccessToken;
import com.ralvalor.kdc.bean.TokenData;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.dao.DB_Offline_Ticket_kdc;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudVerifyStore;
import com.ralvalor.kdc.data.respository.local.KdcOfflineTicketStore;
import com.ralvalor.kdc.data.respository.local.KdcUserKeyStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcOfflineTicketCache;
import com.ralvalor.kdc.domain.model.KdcOfflineTicketInfo;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;
import com.ralvalor.kdc.domain.utils.KdcSPUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 在连接服务端之前初始化内存中客户端和appid相关数据
 */
public class KdcOfflineInitRepository {
    private static final String TAG = "KdcOfflineInitTag";

    private static KdcOfflineInitRepository instance = null;
    Gson gson = new Gson();

    /**
     * Double-checked lazy singleton: the second null check inside the lock stops two threads from
     * both creating an instance.
     */
    public static KdcOfflineInitRepository getInstance() {
        if (instance == null) {
            synchronized (KdcOfflineInitRepository.class) {
                if (instance == null) {
                    instance = new KdcOfflineInitRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Captured once when the instance is created. The token methods call
     * KdcContextCache.getContext() again instead of using this field.
     */
    private Context context = KdcContextCache.getContext();

    private KdcCloudVerifyStore cloudVerifyStore = KdcCloudVerifyStore.getInstance();
    // 证书、签名赋值
    private KdcUserKeyStore kdcUserKeyStore = KdcUserKeyStore.getInstance();
    // appI相关数据赋值
    private KdcAppAuthCache appAuthCache = KdcAppAuthCache.getInstance();
    // config赋值
    private KdcConfigCache configCache = KdcConfigCache.getInstance();

    /**
     * A private store instance for this repository rather than a shared singleton.
     */
    private KdcOfflineTicketStore kdcOfflineTicketStore = new KdcOfflineTicketStore();

    private KdcOfflineInitRepository() {
    }


    /**
     * Observable.just emits on each subscription, so the map runs again for every subscriber and
     * each one gets a new ticket. The ticket is 16 random bytes Base64-encoded without wrapping,
     * which makes 24 characters. The valid period is -1. Nothing is persisted here; the result is
     * meant to be passed to saveOfflineTicket.
     */
    public Observable<KdcOfflineTicketInfo> createOfflineTicket(final String appID,final String userId){
        Observable<KdcOfflineTicketInfo> offlineTicketInfoObservable = Observable.just("").map(new Func1<String, KdcOfflineTicketInfo>() {
            @Override
            public KdcOfflineTicketInfo call(String s) {
                KdcOfflineTicketInfo kdcOfflineTicketInfo = new KdcOfflineTicketInfo();
                kdcOfflineTicketInfo.setAppId(appID);
                kdcOfflineTicketInfo.setUserId(userId);
                byte [] random = KdcRandomUtils.genRandom(16);
                String ticket = Base64.encodeToString(random,Base64.NO_WRAP);
                kdcOfflineTicketInfo.setTicket(ticket);
                kdcOfflineTicketInfo.setCreateTime(System.currentTimeMillis());
                kdcOfflineTicketInfo.setValidPeriod(-1L);
                return kdcOfflineTicketInfo;
            }
        });
        return offlineTicketInfoObservable;
    }

    /**
     * The valid period is unboxed with longValue(), so it must be non-null. The info's createTime
     * is ignored, because the private overload stamps the current time.
     */
    public void saveOfflineTicket(KdcOfflineTicketInfo offlineTicketInfo){
        saveOfflineTicket(offlineTicketInfo.getAppId(),offlineTicketInfo.getUserId(),
                offlineTicketInfo.getTicket(),offlineTicketInfo.getValidPeriod().longValue());
    }

    /**
     * Reads only the persisted record for the current chip id and SN, not the in-memory cache.
     * Returns null when none exists.
     */
    public KdcOfflineTicketInfo getOfflineTicket(String appId){
        DB_Offline_Ticket_kdc db_offline_ticket_kdc = kdcOfflineTicketStore.getTicketByAppId(appId,appAuthCache.getChipId(),appAuthCache.getChipSN4Identity());
        if (db_offline_ticket_kdc == null){
            return null;
        }
        KdcOfflineTicketInfo kdcOfflineTicketInfo = new KdcOfflineTicketInfo();
        kdcOfflineTicketInfo.setAppId(db_offline_ticket_kdc.getAppId());
        kdcOfflineTicketInfo.setUserId(db_offline_ticket_kdc.getUserId());
        kdcOfflineTicketInfo.setTicket(db_offline_ticket_kdc.getTicket());
        kdcOfflineTicketInfo.setCreateTime(db_offline_ticket_kdc.getCreateTime());
        kdcOfflineTicketInfo.setValidPeriod(db_offline_ticket_kdc.getValidPeriod());
        return kdcOfflineTicketInfo;
    }

    /**
     * The store is written first and the cache afterwards. The cache entry holds only the ticket
     * and its period, not the user id or create time.
     */
    private void saveOfflineTicket(String appID,String userId,String ticket,long validPeriod){
        DB_Offline_Ticket_kdc db_offline_ticket_kdc = new DB_Offline_Ticket_kdc();
        db_offline_ticket_kdc.setAppId(appID);
        db_offline_ticket_kdc.setUserId(userId);
        db_offline_ticket_kdc.setTicket(ticket);
        db_offline_ticket_kdc.setValidPeriod(validPeriod);
        db_offline_ticket_kdc.setCreateTime(System.currentTimeMillis());
        db_offline_ticket_kdc.setChipId(appAuthCache.getChipId());
        db_offline_ticket_kdc.setChipSn(appAuthCache.getChipSN4Identity());
        kdcOfflineTicketStore.saveTicketStore(db_offline_ticket_kdc);
        KdcOfflineTicketCache kdcOfflineTicketCache = new KdcOfflineTicketCache();
        kdcOfflineTicketCache.setTicket(ticket);
        kdcOfflineTicketCache.setTicketPeriod(validPeriod);
        appAuthCache.updateOrPutOfflineTicketCache(appID,kdcOfflineTicketCache);
    }

    /**
     * Removes the ticket from both the store and the in-memory cache, so the two stay in step.
     */
    public void delTicket(String appID){
        kdcOfflineTicketStore.delTicketStore(appID,appAuthCache.getChipId(),appAuthCache.getChipSN4Identity());
        appAuthCache.delOfflineTicketCache(appID);
    }

    /**
     * Returns null when the client token has no token_data. The app id comes from the token data,
     * the ticket from ticketInfo and the chip id from the cache. Validity period and create time
     * are both set to -1.
     */
    public KdcOfflineAccessToken createAccessToken(KdcOfflineTicketInfo ticketInfo,ClientToken clientToken){
        TokenData tokenData = clientToken.getToken_data();
        if (tokenData == null){
            return null;
        }
        KdcOfflineAccessToken kdcOfflineAccessToken = new KdcOfflineAccessToken();
        kdcOfflineAccessToken.setTicket(ticketInfo.getTicket());
        kdcOfflineAccessToken.setApp_id(tokenData.getAppId());
        kdcOfflineAccessToken.setChip_id(appAuthCache.getChipId());
        kdcOfflineAccessToken.setValidity_period(-1L);
        kdcOfflineAccessToken.setCreate_time(-1L);
        kdcOfflineAccessToken.setTicket(ticketInfo.getTicket());
        return kdcOfflineAccessToken;
    }

    /**
     * Serializes the whole ClientToken to JSON and stores it in shared preferences under the app
     * id; getAppTokenInCache reads it back.
     */
    public void saveAppToken(String appId,ClientToken clientToken){
        KdcSPUtil.saveAppToken(KdcContextCache.getContext(), appId, gson.toJson(clientToken));
    }

    /**
     * A missing or empty stored string yields null rather than a parse attempt.
     */
    public ClientToken getAppTokenInCache(String appId){
        String json = KdcSPUtil.getAppToken(KdcContextCache.getContext(), appId);
        if (!TextUtils.isEmpty(json)){
            return gson.fromJson(json,ClientToken.class);
        }
        return null;
    }

    /**
     * Returns 0 when the PIN is fetched and verified. Otherwise it calls onInitError with -10006
     * and returns -1. A RemoteException from the callback is only printed, and -1 is still
     * returned.
     */
    public int beforeInit(KdcOfflineInitCallBack callBackProxy) {
        // 角色
        String[] pin = new String[1];
        int role = KdcConfigCache.getInstance().getRole();

        int ret = 0;
        //pin账号未初始化
        if (CKMSChip.getInstance().uniteGetPin(role, pin) == -10000) {
            // After initializing the chip, uniteGetPin is called once more below. Only a 0 result
            // from that second call lets verification go ahead.
            CKMSChip.getInstance().init(KdcContextCache.getContext(), false);
        }
        if (CKMSChip.getInstance().uniteGetPin(role, pin) != 0) {
            try {
                callBackProxy.onInitError(-10006, "pin is null");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
        // pin[0] is set only when uniteGetPin returned 0 just above. Its bytes and string length
        // are passed to the chip for verification.
        ret = CKMSChip.getInstance().VerifyPIN(role, pin[0].getBytes(), pin[0].length());
        if (ret != 0) {
            try {
                Log.e("KdcBinder", "VerifyPIN ret = " + ret);
                callBackProxy.onInitError(-10006, "pin is null");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
        return ret;
    }
}
