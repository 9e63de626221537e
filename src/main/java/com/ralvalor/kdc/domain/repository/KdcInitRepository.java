/*
 * Client-side gateway for the KDC login and app-authorisation flow. Challenge, verification,
 * ticket refresh and ticket deletion go straight to the cloud store as Rx observables. Local token
 * checks resolve the calling app's package from its uid and pid, then fetch its client token
 * either from that app's TokenProvider or from the token.pro file in its assets. They verify an
 * SM2-with-SM3 signature over token fields with a public key read from the bundled open.cer
 * certificate. Server-issued user keys are decrypted and hash-checked before they are stored, and
 * app tokens are kept as JSON keyed by appId.
 */
package com.ralvalor.kdc.domain.repository;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.KdcAccessToken;
import com.ralvalor.kdc.bean.KdcTokenData;
import com.ralvalor.kdc.bean.TokenData;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.dao.DB_UserKey_kdc;
import com.ralvalor.kdc.data.model.request.KdcVerifyChallengeReq;
import com.ralvalor.kdc.data.model.response.KdcDelTokenResp;
import com.ralvalor.kdc.data.model.response.KdcGetChallengeResp;
import com.ralvalor.kdc.data.model.response.KdcRefreshTicketResp;
import com.ralvalor.kdc.data.model.response.KdcVerifyChallengeResp;
import com.ralvalor.kdc.data.respository.cloud.KdcCloudVerifyStore;
import com.ralvalor.kdc.data.respository.local.KdcUserKeyStore;
import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.encdec.EncDecUtils;
import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.error.OkBusinessException;
import com.ralvalor.kdc.domain.model.KdcTicketInfo;
import com.ralvalor.kdc.domain.utils.KdcAssetsUtil;
import com.ralvalor.kdc.domain.utils.KdcSPUtil;
import com.ralvalor.kdc.utils.KdcAppUtils;
import com.ralvalor.kdc.utils.KdcLogUtils;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

public class KdcInitRepository {
    private static volatile KdcInitRepository instance = null;
    private KdcInitRepository() {
    }

    /**
     * Double-checked locking on the volatile field gives one instance per process; the instance
     * initializer below runs inside this construction.
     */
    public static KdcInitRepository getInstance() {
        if (instance == null) {
            synchronized (KdcInitRepository.class) {
                if (instance == null) {
                    instance = new KdcInitRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 客户端应用assets中的token文件名
     */
    private static final String TOKENFILENAME = "token.pro";
    private static final String TAG = "KdcInitTag";

    Gson gson = new Gson();
    private Context context;
    private KdcCloudVerifyStore cloudVerifyStore;
    private KdcUserKeyStore kdcUserKeyStore;
    private KdcAppAuthCache appAuthCache;
    private KdcConfigCache configCache;

    /**
     * Public key bytes shared by all instances once open.cer has been parsed; it stays null after
     * a missing file or a failed parse, so the next call tries again.
     */
    static byte[] certBytes = null;

    {
        // The context is captured once at construction, so KdcContextCache must already hold it
        // when getInstance first runs; later changes to that cache are not seen here.
        context = KdcContextCache.getContext();
        cloudVerifyStore = KdcCloudVerifyStore.getInstance();
        kdcUserKeyStore = KdcUserKeyStore.getInstance();
        appAuthCache = KdcAppAuthCache.getInstance();
        configCache = KdcConfigCache.getInstance();
    }

    /**
     * Challenge fetch and verification are passed unchanged to the cloud store; no local state
     * changes here.
     */
    public Observable<KdcGetChallengeResp> getChallenge(String appId) {
        return cloudVerifyStore.getChallengeInfo(appId);
    }

    public Observable<KdcVerifyChallengeResp> verifyChallenge(
            String appId, long timeStamp, String nonce,KdcVerifyChallengeReq body){
        return cloudVerifyStore.verifyChallenge(appId, timeStamp, nonce, body);
    }

    public Observable<Boolean> verifyTokenSignatureAtLocal(String appId, String chipId,
                                                           String signature) {
        // 本地校验未实现，始终返回成功
        return Observable.just(true);
    }

    /**
     * @param appId app auth token中的appId
     * @param clientUid client端provider接口对应的uid
     * @param clientPid client端provider接口对应的pid
     * @param clientToken client端传回来的token
     */
    public int verifyTokenSignatureAtLocal(String appId, int clientUid,
                                                           int clientPid, ClientToken clientToken) {
        // The package name always comes from the caller's uid and pid, not from the token, so it
        // is this name that enters the signed text checked below.
        String pkgName = getPkgNameFormUidAndPid(context,clientUid,clientPid);

        ClientToken cToken = null;
        // Another uid's token is fetched from that app directly; the passed-in token is used only
        // when the caller runs under this process's uid.
        if (clientUid != Process.myUid()) {
            cToken = readClientTokenFromClient(clientUid, clientPid);
        } else {
            cToken = clientToken;
        }
       // Returns 0 when the signature verifies, and -2 when no token was obtained or verification
       // fails.
       return priVerifyClientToken(appId, pkgName, cToken);
    }

    public KdcAccessToken createAccessToken(KdcTicketInfo kdcTicketInfo, ClientToken clientToken) {
        TokenData tokenData = clientToken.getToken_data();
        // Returns null when the client token carries no token_data; the chip id comes from the app
        // auth cache rather than the token.
        if (tokenData == null) {
            return null;
        }
        KdcAccessToken kdcAccessToken = new KdcAccessToken();
        kdcAccessToken.setTicket(kdcTicketInfo.getTicket());
        kdcAccessToken.setApp_id(tokenData.getAppId());
        kdcAccessToken.setChip_id(appAuthCache.getChipId());
        // Integer division by 3600 drops the remainder, so a period of 5400 is stored as 1 and
        // 86400 as 24.
        kdcAccessToken.setValidity_period(kdcTicketInfo.getValidPeriod()/3600);
        long createTime = kdcTicketInfo.getValidPeriod() - 24*3600;
        kdcAccessToken.setCreate_time(createTime);
        kdcAccessToken.setTicket(kdcTicketInfo.getTicket());

        return kdcAccessToken;
    }

    public Observable<KdcRefreshTicketResp> refreshTicket(String oldTicket) {
        return cloudVerifyStore.refreshTicketAtCloud(oldTicket);
    }

    public Observable<Boolean> delTicket(String ticket) {
        // Maps the cloud reply to a plain result. Code "0" emits true, "-1" fails with the
        // server's message, and any other code fails with a fixed message. A null reply also
        // fails, and every failure is an OkBusinessException.
        return cloudVerifyStore.delTicketAtCloud(ticket).flatMap(new Func1<KdcDelTokenResp, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(KdcDelTokenResp kdcDelTokenResp) {
                if (kdcDelTokenResp == null) {
                    return Observable.error(OkBusinessException.buildException("del_ticket_respone_null",
                            "注销访问权限响应为空"));
                }
                if(kdcDelTokenResp.getCode().equals("0")) {
                    return Observable.just(true);
                } else if(kdcDelTokenResp.getCode().equals("-1")) {
                    return Observable.error(OkBusinessException.buildException("refresh_ticket_false_null",
                            kdcDelTokenResp.getMessage()));
                } else {
                    return Observable.error(OkBusinessException.buildException("refresh_ticket_false_null",
                            "注销访问权限失败"));
                }
            }
        });
    }

    /**
     * Returns null when no token can be read: no stream, a non-zero ret, a bundle with neither
     * key, a missing package, an I/O error or unparseable JSON.
     */
    private ClientToken readClientTokenFromClient(int uid, int pid) {
        InputStream in = null;
        AssetFileDescriptor fd = null;
        ClientToken cToken = null;
        try {
            String pkgName = getPkgNameFormUidAndPid(context,uid,pid);
            Log.e(TAG,"readClientToken pkg = " + pkgName + " uid = " + uid + " pid = " + pid);
            // The provider route is taken only for a package whose TokenProvider resolves and
            // which passes the signature or debug check; otherwise token.pro is read from that
            // package's own assets.
            if(isSafeBoxProviderExist(context,pkgName)) {
                ContentResolver contentResolver = context.getContentResolver();
                String method = "getToken";
                String url = pkgName + ".TokenProvider";
                Uri uri = Uri.parse("content://"+url);
                // The provider's getToken method receives the caller's pid as its argument. A ret
                // of 0 means the bundle carries the token either as raw bytes or as a file
                // descriptor.
                Bundle bundle = contentResolver.call(uri,method,pid+"",null);
                if (bundle != null) {
                    int ret = bundle.getInt("ret");
                    Log.e(TAG,"ret = " + ret);
                    if(ret == 0) {
                        if(bundle.containsKey("tokenBytes")) {
                            byte[] bytesJs = bundle.getByteArray("tokenBytes");
                            in = new ByteArrayInputStream(bytesJs);
                            Log.e(TAG,"tokenBytes = " + bytesJs.toString());
                        }else if(bundle.containsKey("tokenFd")) {
                            // The descriptor is kept in a field so the finally block can close it
                            // along with the stream.
                            fd = bundle.getParcelable("tokenFd");
                            in = new FileInputStream(fd.getFileDescriptor());
                            Log.e(TAG, "fd = " + fd);
                        }
                    }
                }
            } else {
                in = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY)
                        .getAssets().open(TOKENFILENAME);
            }
            if (in == null) {
                return cToken;
            }
            InputStreamReader streamReader = new InputStreamReader(in);
            Gson gson = new Gson();
            cToken = gson.fromJson(streamReader, ClientToken.class);
            Log.e(TAG,"cToken = " + cToken);
        } catch (PackageManager.NameNotFoundException | IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            // The stream and the descriptor are both closed whether or not parsing succeeded; a
            // failure while closing is only printed.
            try {
                if (in != null) {
                    in.close();
                }
                if (fd != null) {
                    fd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cToken;
    }

    /**
     * The provider client is acquired only to test that the provider exists, and it is released at
     * once. The package must also share this app's signing certificate, unless this app itself is
     * debuggable; any exception counts as absent.
     */
    private boolean isSafeBoxProviderExist(Context context, String pkgName) {
        boolean isExist = false;
        if(context != null && !TextUtils.isEmpty(pkgName)) {
            Uri uri = Uri.parse("content://" + pkgName + ".TokenProvider");
            ContentProviderClient contentProviderClient = null;
            try {
                contentProviderClient = context.getContentResolver().acquireContentProviderClient(uri);
                if(contentProviderClient != null && (isApkInDebug(context) || isSignEqual(context, pkgName))) {
                    isExist = true;
                }
            }catch(Exception e) {
                e.printStackTrace();
            }finally {
                if(contentProviderClient != null) {
                    contentProviderClient.release();
                }
            }
            Log.e(TAG,"pkgName check " + pkgName + " safebox = " + isExist);
            return isExist;
        }
        return false;
    }

    /**
     * Returns an empty name for a null context, negative ids, a uid with no packages or an empty
     * package list. A uid shared by several packages is narrowed down by pid through KdcAppUtils.
     */
    private String getPkgNameFormUidAndPid(Context context, int uid, int pid) {
        if(context == null || uid < 0 || pid < 0) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        String[] pkgs = pm.getPackagesForUid(uid);
        String curPkgName = "";

        if(pkgs == null) {
            return curPkgName;
        } else if(pkgs.length == 1) {
            curPkgName = pkgs[0];
        }else if(pkgs.length > 1) {
            curPkgName = KdcAppUtils.getPkgNameByUidAndPid(uid,pid);
        }
        return curPkgName;
    }

    private int priVerifyClientToken(String appId, String pkgName, ClientToken clientToken) {
        int ret = 0;
        // A missing token yields -2, the same code as a bad signature.
        if (clientToken == null) {
            return -2;
        }
        KdcTokenData data = clientToken.getKdc_data();
        // The signed text joins token fields and the caller's package with "||": version 1, app A,
        // package p, suit 2 and auth type 3 give "1||A||p||2||3".
        String signData = data.getVersion()+"||"+ data.getAppId()+"||"+pkgName+"||"+
                data.getSuit()+"||"+data.getAuthType();

        // The Base64 signature_kdc is decoded before verifying; a non-zero code from the verifier
        // or a false result both turn into -2.
        Pair<Integer, Boolean> verifyResult = EncDecUtils.signVerifyBySM2WITHSM3(getPubKey(),signData.getBytes(),
                Base64.decode(clientToken.getSignature_kdc().getBytes(), Base64.NO_WRAP));

        if (verifyResult.first != 0 || ! verifyResult.second) {
            ret = -2;
        }

        return ret;
    }

    private byte[] getPubKey() {
        if(certBytes != null ) {
            return certBytes;
        }
        byte[] cerArray = KdcAssetsUtil.getFileContent(context,"open.cer");
        if(cerArray == null) {
            return certBytes;
        }
        XCT_CERT_INFO certInfo = new XCT_CERT_INFO();
        int retCode = XDJACrypto.getInstance().GetCertInfo(cerArray, cerArray.length , certInfo);

        if(retCode == 0) {
            // Keeps the public key bytes from index 1 up to, but not including, getPubkeyLen(),
            // dropping the first byte, and caches them for later calls.
            certBytes = Arrays.copyOfRange(certInfo.pubkey,1,certInfo.getPubkeyLen());
        }
        return certBytes;
    }

    /**
     * Stores the key only after it decrypts and its hash, computed with the server-named
     * algorithm, equals the Base64 hash sent by the server; any failure returns false and stores
     * nothing.
     */
    public boolean checkAndSaveUserKey(String appId, String userId, KdcVerifyChallengeResp.UserKeyBean userKey) {
        byte[] userKeyBytes= Base64.decode(userKey.getValue(),Base64.NO_WRAP);
        ForServerUseEncDec forServerUseEncDec = ForServerUseEncDec.getInstance();

        Pair<Integer, byte[]> doUserKeyBytes =forServerUseEncDec.decUserKeyFromServer(userKeyBytes);
        if(doUserKeyBytes.first != 0){
            KdcLogUtils.getUtils().d("dec userKey error: " + doUserKeyBytes.first);
            return false;
        }

        Pair<Integer, byte[]> doHashNewUserKey = forServerUseEncDec.hash(userKey.getHashAlg(),doUserKeyBytes.second);
        if(doHashNewUserKey.first != 0){
            KdcLogUtils.getUtils().d("dec userKey error: " + doHashNewUserKey.first);
            return false;
        }

        byte[] serverKeyHash=Base64.decode(userKey.getHash(),Base64.NO_WRAP);
        boolean userKeyEquals = Arrays.equals(serverKeyHash,doHashNewUserKey.second);
        if(!userKeyEquals){
            KdcLogUtils.getUtils().d("userKey hash error: ");
            return false;
        }

        // The encrypted Base64 value is saved as received, not the decrypted bytes.
        saveUserKey(appId, userId, userKey);
        return true;
    }

    /**
     * Builds a row tied to this device's chip id and chip serial, with version 0 and the server's
     * hash data, and hands it to delOldAndSaveUserKey.
     */
    public void saveUserKey(String appId, String userId, KdcVerifyChallengeResp.UserKeyBean userKey) {
        DB_UserKey_kdc dbUserKeyKdc = new DB_UserKey_kdc();
        dbUserKeyKdc.setAppId(appId);
        dbUserKeyKdc.setChipId(appAuthCache.getChipId());
        dbUserKeyKdc.setChipSn(appAuthCache.getChipSN4Identity());
        dbUserKeyKdc.setUserId(userId);
        dbUserKeyKdc.setUserKey(userKey.getValue());
        dbUserKeyKdc.setUserKeyId(userKey.getIndex());
        dbUserKeyKdc.setVersion(0);
        dbUserKeyKdc.setHash(userKey.getHash());
        dbUserKeyKdc.setHashAlg(userKey.getHashAlg());
        kdcUserKeyStore.delOldAndSaveUserKey(dbUserKeyKdc);
    }

    /**
     * The token is serialised with Gson and written through KdcSPUtil under appId;
     * getAppTokenInCache reads it back.
     */
    public void saveAppToken(String appId, ClientToken clientToken) {
        KdcSPUtil.saveAppToken(KdcContextCache.getContext(), appId, gson.toJson(clientToken));
    }

    public ClientToken getAppTokenInCache(String appId) {
        String tokenValue = KdcSPUtil.getAppToken(KdcContextCache.getContext(), appId);
        // An empty or missing entry returns null instead of being parsed.
        if (!TextUtils.isEmpty(tokenValue)) {
            return gson.fromJson(tokenValue, ClientToken.class);
        }
        return null;
    }

    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests this app's own debuggable flag, not the client's, so a debug build accepts any
            // package that exposes a TokenProvider.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isSignEqual(Context context, String originPkg) {
        PackageManager pm = context.getPackageManager();
        // Only SIGNATURE_MATCH counts; other results, such as an unknown package or no signatures,
        // fail the check.
        int ret = pm.checkSignatures(context.getPackageName(), originPkg);
        return ret == PackageManager.SIGNATURE_MATCH;
    }
}
