/*
 * Checks client tokens locally and passes challenge, ticket refresh and ticket deletion requests
 * to the cloud store. For a local check, the caller's package is found from its uid and pid. Its
 * ClientToken is either the one passed in or one read from that package, through the package's
 * TokenProvider content provider or its token asset. The token's signature over the ticket and
 * package name is then verified with a cipher suite set up for the ticket and a public key from
 * the bundled open.cer certificate. That key is parsed once into a static field shared by every
 * instance.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;
import com.ralvalor.scservice_domain.modules.TokenData;
import com.ralvalor.scservice_domain.modules.v2.request.VerifyChanllengeRequest;
import com.ralvalor.scservice_domain.modules.v2.response.DelTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetChanllengeRespone;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.modules.v2.response.VerifyChanllengeResponse;
import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.AssetsUtil;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICloudVerifyStore;
import com.ralvalor.scservie_data.utils.AppUtils;
import com.ralvalor.scservie_data.utils.GetInfoByAppID;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class VerifyImp implements IVerifyRepository {
    @Inject
    public VerifyImp(@Scoped Context context, ICloudVerifyStore cloudVerifyStore, IAppAuthCache authCache,
        IConfigCache configCache, IUploadCertInfoRepository uploadCertInfoRepository) {
        this.context = context;
        this.cloudVerifyStore = cloudVerifyStore;
        this.appAuthCache = authCache;
        this.configCache = configCache;
        this.uploadCertInfoRepository = uploadCertInfoRepository;
    }

    @Override
    public Observable<GetChanllengeRespone> getChanllenge(String mChipId) {
        return cloudVerifyStore.getChallengeInfo(mChipId);
    }

    @Override
    public Observable<VerifyChanllengeResponse> verifyChanllenge(String mChallenge, VerifyChanllengeRequest postBean) {
        return cloudVerifyStore.verifyChanllenge(mChallenge, postBean);
    }

    @Override
    public Observable<Boolean> verifyTokenSignatureAtLocal(String appId, String packageName, String pubkey) {
        return Observable.just(true);
    }

    @Override
    public int verifyTokenSignatureAtLocal(String ticket, int uid,int pid,ClientToken token) {
        // A caller from com.ralvalor.jsserverapp has the token it passed checked directly, before
        // the uid test, so it never takes the cross-process read. Return codes from
        // priVerifyClientToken: 0 means verified, -1 means cipher suite setup failed, and -2 means
        // no token or a failed signature.
        if("com.ralvalor.jsserverapp".equals(getPkgNameFormUidAndPid(context,uid,pid))){
            return priVerifyClientToken(ticket, token);
        }
        // For a caller in another uid the passed token is ignored, and the token is read from the
        // package found for that uid and pid; a null read gives -2.
        if(uid != Process.myUid()){
            //跨进程通信
            return  priVerifyClientToken(ticket,readClientTokenFromClient(uid,pid));
        }
        else //同一进程
            return priVerifyClientToken(ticket,token);
    }

    @Override
    public AccessToken createAccessToken(TicketInfo_v2 ticketInfo, ClientToken authToken) {
        // Returns null when the token has no token data; otherwise every field comes from the
        // ticket info, except the chip id, which comes from the auth cache.
        TokenData tokenData = authToken.getToken_data();
        if (null == tokenData) {
            return null;
        }

        AccessToken accessToken = new AccessToken();
        accessToken.setTicket(ticketInfo.getTicket());
        accessToken.setApp_id(tokenData.getAppId());
        accessToken.setChip_id(appAuthCache.getChipId());
        // Integer division truncates: a valid period of 7200000 gives 2, and 5400000 gives 1.
        accessToken.setValidity_period(ticketInfo.getValidPeriod()/3600000L);
        // The create time is the valid period minus 86400000, so a period of 90000000 gives
        // 3600000.
        accessToken.setCreate_time(ticketInfo.getValidPeriod()-86400000L);
        accessToken.setTicket(ticketInfo.getTicket());

        return accessToken;
    }

    @Override
    public Observable<RefreshTicketReponseBean> refreshTicket(String ticket) {
        return cloudVerifyStore.refreshTicketAtCloud(ticket);
    }

    @Override
    public Observable<Boolean> unRegistTicket(String ticket) {
        // Only code "0" becomes true. A null response, code "-1" (which carries the server
        // message) and any other code each become an OkBusinessException error.
        return cloudVerifyStore.delTicketAtCloud(ticket)
                .flatMap(new Func1<DelTicketReponseBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DelTicketReponseBean delTicketReponseBean) {
                        if(null == delTicketReponseBean){
                            return ObservableLog.error(OkBusinessException.buildException("del_ticket_respone_null","注销访问权限响应为空"));
                        }
                        else if(delTicketReponseBean.getCode().equals("0")){
                            return Observable.just(true);
                        }
                        else if (delTicketReponseBean.getCode().equals("-1")){
                            return ObservableLog.error(OkBusinessException.buildException("refresh_ticket_false_null",delTicketReponseBean.getMessage()));
                        }
                        else {
                            return ObservableLog.error(OkBusinessException.buildException("refresh_ticket_false_null","注销访问权限失败"));
                        }
                    }
                });
    }

    /**
     * Returns null when no stream is obtained, when the package is not found, or when reading or
     * JSON parsing fails.
     */
    private ClientToken readClientTokenFromClient(int uid,int pid){
        ClientToken cToken = null;
        InputStream inputStream = null;
        AssetFileDescriptor afd = null;
        try {
            String pkgName = getPkgNameFormUidAndPid(context,uid,pid);
            Log.e(TAG,"readClientToken pkg = "+pkgName+" uid = "+uid+" pid = "+pid);
            // The provider is used only if it exists and this app is debuggable or signed like the
            // caller; otherwise token.pro is read from the caller's assets.
            if (isSafeBoxProviderExist(context, pkgName)) {
                Uri uri = Uri.parse("content://" + pkgName + ".TokenProvider");
                // The caller's pid is sent as the call argument, and the provider must answer with
                // ret 0.
                Bundle bundle = context.getContentResolver().call(uri, "getToken", pid + "", null);
                if (bundle != null) {
                    int ret = bundle.getInt("ret");
                    Log.e(TAG,"ret = "+ ret);
                    if (ret == 0) {
                        // Inline bytes take precedence over a file descriptor when the bundle has
                        // both keys.
                        if (bundle.containsKey("tokenBytes")) {
                            byte[] bytes = bundle.getByteArray("tokenBytes");
                            inputStream = new ByteArrayInputStream(bytes);
                            Log.e(TAG,"tokenBytes = "+ bytes.toString());
                        } else if (bundle.containsKey("tokenFd")) {
                            afd = bundle.getParcelable("tokenFd");
                            inputStream = new FileInputStream(afd.getFileDescriptor());
                            Log.e(TAG,"fd = "+ afd);
                        }
                    }
                }
            } else {
                Context otherContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
                inputStream = otherContext.getAssets().open(TOKENFILENAME);
            }
            // The early return null still runs the finally block.
            if(null != inputStream){
                //从inputStream中获取token文件流
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                cToken = new Gson().fromJson(inputStreamReader, ClientToken.class);
                Log.e(TAG,"cToken = "+ cToken);
            }
            else
                return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the descriptor it may wrap.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (afd != null) {
                    afd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cToken;
    }

    // 判断指定包名的应用中是否存在SafeBox ContentProvider
    private boolean isSafeBoxProviderExist(Context context, String pkgName) {
        // A null context or an empty package name, as getPkgNameFormUidAndPid returns on failure,
        // is treated as having no provider.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }

        boolean can = false;
        ContentProviderClient client = null;
        Uri uri = Uri.parse("content://" + pkgName + ".TokenProvider");
        try {
            // The client is acquired only to test that the provider exists and is released in
            // finally; any exception leaves the answer false.
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                // In a debuggable build of this app any provider is accepted; otherwise the
                // signatures must match.
                can = isApkInDebug(context) || isSignEqual(context, pkgName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.release();
            }
        }

        Log.e(TAG,"pkgName check " + pkgName + " safebox = " + can);
        return can;
    }

    private String getPkgNameFormUidAndPid(Context context,int uid,int pid){
        // Returns an empty string for a null context, a negative id, or a uid with no packages.
        if(null == context || uid < 0 || pid < 0){
            return "";
        }
        PackageManager pm = context.getPackageManager();
        String[] pkgList = pm.getPackagesForUid(uid);
        if(null == pkgList)
            return "";
        if (pkgList.length == 1) {
            return pkgList[0];
        } else if (pkgList.length > 1) {
            return AppUtils.getPkgNameByUidAndPid(uid,pid);
        }
        return "";
    }

    private int priVerifyClientToken(String ticket,ClientToken cToken) {
        if (cToken == null) {
            return -2;
        }

        String packageName = cToken.getToken_data().getPackageName();
        String mainString = null;
        int suit = cToken.getToken_data().getSuit();
        // Suit 0 uses the short string "T||a.b" for ticket T and package a.b, then switches to
        // suite 2561. Any other suit is appended, so suit 7 gives "T||a.b||7".
        if (0 == suit) {
            mainString = ticket + "||" + packageName;
            suit = 2561;
        } else {
            mainString = ticket + "||" + packageName + "||" + suit;
        }

        // The suit is narrowed to short, so a value above 32767 wraps; 2561 fits.
        Pair<Integer, CipherSuitSuper> result = CipherSuitManager.setCipherSuit(context, ticket,(short) suit);
        if (-1 == result.first) {
            return -1;
        }
        // Digest and verify use the suite returned here, not result.second.
        CipherSuitSuper cipherSuitSuper = CipherSuitManager.getDefultCipherSuit(context);

        // May be null if open.cer is missing or cannot be parsed.
        byte[] pubKeyPlain = getPubKey();

        byte[] mainStringByte  = mainString.getBytes();
        // The stored signature is Base64 text; it is compared with the digest of the main string,
        // not with the raw string.
        byte[] sign = Base64.decode(cToken.getSignature().getBytes());
        // Stays -1 if the digest step fails, so that case gets -1 rather than -2.
        int ret = -1;
        Pair<Integer, byte[]> digestResult = cipherSuitSuper.digestOnce(mainStringByte);
        if (0 == digestResult.first) {
            Pair<Integer, Boolean> verifyResult;
            verifyResult = cipherSuitSuper.signVerify(pubKeyPlain, digestResult.second, sign);
            if (0 == verifyResult.first && verifyResult.second) {
                ret = 0;
            }else {
                ret = -2;
            }
        }
        // Runs on every path past cipher suite setup, whether the signature matched or not.
        GetInfoByAppID.getInstance().setAppIdWithPkgName(ticket,cToken.getToken_data().getPackageName());
        return ret;
    }

    private byte[] getPubKey(){
        // Once parsed, the key is reused by every instance.
        if(null != certBytes){
            return  certBytes;
        }
        byte[] fileContent = AssetsUtil.getFileContent(context, "open.cer");
        if(null != fileContent){
            XCT_CERT_INFO certInfo = new XCT_CERT_INFO();
            if(0 == XDJACrypto.getInstance().GetCertInfo(fileContent,fileContent.length,certInfo)){
                // Keeps bytes 1 to pubkeyLen-1, dropping the first byte. If GetCertInfo fails,
                // certBytes stays null and the next call tries again.
                certBytes =  Arrays.copyOfRange(certInfo.pubkey,1,certInfo.getPubkeyLen());
            }
        }
        return certBytes;
    }

    // 判断是否是调试版本
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads this app's flags, not the caller's; any exception counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isSignEqual(Context context, String pkgName) {
        // PackageManager.SIGNATURE_MATCH is 0, so this is true only when both packages share
        // signing certificates.
        return context.getPackageManager().checkSignatures(context.getPackageName(), pkgName) == 0;
    }

    /**
     * Asset name read from the caller's package when it has no usable TokenProvider.
     */
    private static final String TOKENFILENAME = "token.pro";
    private static final String TAG = "VerifyImpTag";
    private ICloudVerifyStore cloudVerifyStore;
    private IAppAuthCache appAuthCache;
    private IConfigCache configCache;
    private IUploadCertInfoRepository uploadCertInfoRepository;

    private Context context;
    /**
     * Static, so the parsed key lasts beyond any one VerifyImp and is filled on the first
     * getPubKey call.
     */
    static byte[] certBytes = null;
}
