/*
 * Decides whether a calling app, identified by the uid, pid and package name in a Bundle, may use
 * the auth service, and returns a pair of result code and appId (0 plus the appId on success).
 * verifyPkg loads the app's ClientToken either from the app's own TokenProvider content provider
 * or from a token.pro asset in its package, and then resolves its signing-certificate fingerprint.
 * It then consults process-wide caches before running a local signature check of the token and
 * finally a server check of package name and fingerprint. Successes are cached by package name
 * plus uid, and local-check failures by uid plus pid.
 */
package com.ralvalor.uniteauth.domain;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.uniteauth.bean.ClientToken;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.data.net.model.CheckPkgRequest;
import com.ralvalor.uniteauth.data.net.model.ErrInfoBean;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;
import com.ralvalor.uniteauth.utils.AssetsUtil;
import com.ralvalor.uniteauth.utils.CertFingerUtil;
import com.ralvalor.uniteauth.utils.ErrorCodeUtil;
import com.ralvalor.uniteauth.utils.VerifyTokenUtil;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

public class VerifyPkgHelper {

    private static final String TAG = "VerifyPkgThreadTag";
    /**
     * Static, so shared by every helper in the process. Maps a package-plus-uid key to the
     * fingerprint that passed, so a changed signing certificate is detected.
     */
    private static HashMap<String, String> verifySuccessMap = new HashMap<>();
    /**
     * Same key, mapped to the appId that the successful verification returned.
     */
    private static HashMap<String, String> verifySuccessAppIdMap = new HashMap<>();
    /**
     * Maps a uid#pid key to the error code of a failed local check. Server-side failures are never
     * stored here.
     */
    private static HashMap<String,Integer> verifyFailMap = new HashMap<>();

    private static final String TOKEN_FILE_NAME = "token.pro";

    private int callingUid;
    private int callingPid;
    private String pkgName;
    private Context context;
    /**
     * Filled from the TokenProvider's "signature" entry when that path supplies one; otherwise
     * verifyPkg computes it with CertFingerUtil.
     */
    private String pkgCertFinger;

    /**
     * True when the caller exposes a TokenProvider. It selects the token source and also makes
     * judgePkg skip the package-name comparison.
     */
    private boolean isSafeBoxInnerApp;

    /**
     * Prefers the application context and falls back to the given one if that is null. Missing
     * bundle keys give a uid and pid of 0 and a null package name.
     */
    public VerifyPkgHelper(Context context, Bundle extras) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }

        this.callingUid = extras.getInt("uid");
        this.callingPid = extras.getInt("pid");
        this.pkgName = extras.getString("pkgName");
    }

    private boolean isVerifyByConfig() {
        return true;
    }

    public Pair<Integer, String> verifyPkg(){

        Log.d(TAG,"uid:"+this.callingUid+" pid:"+this.callingPid+" pkgName: "+this.pkgName);

        // Must run before the token is loaded and before verifyPkgAndToken, because both the token
        // source and judgePkg read this flag.
        isSafeBoxInnerApp = isSafeBoxProviderExist(context,pkgName);

        ClientToken clientToken;
        if (isSafeBoxInnerApp) {
            clientToken = getClientTokenFromSafetyBox(this.pkgName,callingPid);
        }else {
            clientToken = getClientTokenFromApp(this.pkgName);
        }

        // The TokenProvider call may already have set the fingerprint; only when it did not is the
        // fingerprint derived from the installed package.
        if (TextUtils.isEmpty(pkgCertFinger)) {
            pkgCertFinger = CertFingerUtil.getCertFingerStr(context, pkgName);
        }
        Log.d(TAG, "pkgCertFinger = " + pkgCertFinger);

        if (!isVerifyByConfig()) {
            String appId = verifySuccessAppIdMap.get(getSuccessMapKey());
            if (TextUtils.isEmpty(appId)) {
                if (clientToken != null){
                    appId = clientToken.getToken_data().getAppID();
                    cacheVerifySuccess(pkgCertFinger,appId);
                    return new Pair<>(0, appId);
                }else {
                    return new Pair<>(-6, appId);
                }
            }else {
                return new Pair<>(0, appId);
            }
        }

        //通过SuccessMap判断是否验证过包名和指纹相同，如果满足，则直接返回上次的验证结果
        if (verifySuccessMap.containsKey(getSuccessMapKey())
                && verifySuccessMap.get(getSuccessMapKey()).equals(pkgCertFinger)) {
            // Reached only when the cached fingerprint equals the current one. If the app is
            // reinstalled with a different certificate, the key still matches but the fingerprint
            // does not, so full verification runs again.
            String appId = verifySuccessAppIdMap.get(getSuccessMapKey());
            if (!TextUtils.isEmpty(appId)) {
                return new Pair<>(0, appId);
            }
        }

        //通过FailMap是否存在该记录，如果有，则直接返回上次验证失败的错误码
        if (verifyFailMap.containsKey(getFailMapKey())) {
            // Checked only after the success cache and keyed by uid and pid, so a new process of
            // the same app is verified again.
            int errCode = verifyFailMap.get(getFailMapKey());
            return new Pair<>(errCode,"");
        }

        // The local check runs first, and only its failures are cached. A server or network
        // failure below is retried on the next call.
        int code = verifyPkgAndToken(pkgName,clientToken);
        if (code != 0) {
            cacheVerifyFail(code);
            return new Pair<>(code,"");
        }

        code = verifyPkgByServer(clientToken,pkgCertFinger);
        if (code != 0) {
            return new Pair<>(code,"");
        }

        // clientToken is non-null here because verifyPkgAndToken returned 0 for it.
        String appID = clientToken.getToken_data().getAppID();
        cacheVerifySuccess(pkgCertFinger, appID);

        return new Pair<>(0,appID);

    }

    private void cacheVerifyFail(int code) {
        String mapKey = getFailMapKey();
        verifyFailMap.put(mapKey,code);
    }

    private void cacheVerifySuccess(String pkgCertFinger, String appID) {
        verifySuccessMap.put(getSuccessMapKey(), pkgCertFinger);
        verifySuccessAppIdMap.put(getSuccessMapKey(), appID);
    }

    private String getFailMapKey() {
        // For example, uid 10123 and pid 4567 give "10123#4567".
        return callingUid + "#" + callingPid;//需要uid+pid
    }

    private String getSuccessMapKey(){
        // Plain concatenation with no separator, so package "com.example.app" with uid 10123 gives
        // "com.example.app10123".
        return pkgName+callingUid;//需要pkgName+uid
    }

    /**
     * 仅验证token合法性 和包名一致性，不接入服务器
     */
    private int verifyPkgAndToken(String pkgName,ClientToken clientToken) {
        // A missing token or a failed signature gives -6, and a package-name mismatch gives -7.
        // The signature covers the text built by getSrcData and is checked against the key taken
        // from the bundled auth.cer.
        if (clientToken == null) {
            return -6;
        }

        if (!judgePkg(pkgName, clientToken)) {
            return -7;
        }

        byte[] data = getSrcData(clientToken);
        // The token stores its signature Base64-encoded, so it is decoded to raw bytes before
        // verification.
        byte[] signature = Base64.decode(clientToken.getSignature().getBytes());

        byte[] pub_key = getPubKey();
        if (VerifyTokenUtil.signVerify(data, signature, pub_key) != 0) {
            return -6;
        }

        return 0;
    }

    /**
     * 通过服务器验证包名 app_id token
     */
    private int verifyPkgByServer(ClientToken clientToken,String pkgCertFinger){
        // The request carries the package name written in the token, not the caller's name,
        // together with the fingerprint. The appId goes to checkPkgSign as a separate argument.
        String app_id = clientToken.getToken_data().getAppID();
        String pkg_name = clientToken.getToken_data().getPackageName();
        CheckPkgRequest checkPkgRequest = new CheckPkgRequest();
        checkPkgRequest.setPkgName(pkg_name);
        checkPkgRequest.setPkgSign(pkgCertFinger);

        try {
            UASResponseBean responseBean = ApiGen.getUnitAuthApi().checkPkgSign(app_id,checkPkgRequest);
            if (responseBean.isIsSuccess()) {
                return 0;
            }else {
                //业务错误
                Gson gson = new Gson();
                ErrInfoBean errinfoBean = gson.fromJson(gson.toJson(responseBean.getInfo()),ErrInfoBean.class);
                // Server business errors are translated by convertErrorCode, and any code it does
                // not match passes through unchanged.
                return convertErrorCode(errinfoBean.getErrCode());
            }
        }  catch (Exception e) {
            return ErrorCodeUtil.getErrorCode(e);
        }
    }

    private boolean isSafeBoxProviderExist(Context mContext,String callingPackageName) {
        boolean isSafeBoxInnerApp = false;
        if (mContext != null && !TextUtils.isEmpty(callingPackageName)){
            // The provider authority is the package name plus ".TokenProvider". Acquiring a client
            // only probes whether the provider exists, so the client is closed at once. An
            // exception is logged and counts as absent.
            Uri safeBoxUri = Uri.parse("content://"+callingPackageName+".TokenProvider");
            ContentResolver contentResolver = mContext.getContentResolver();
            try {
                ContentProviderClient contentProviderClient = contentResolver
                        .acquireContentProviderClient(safeBoxUri);
                if (contentProviderClient != null){
                    isSafeBoxInnerApp = true;
                    contentProviderClient.close();
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            Log.d(TAG,"pkgName check "+callingPackageName+" safety box = " + isSafeBoxInnerApp);
        }
        return isSafeBoxInnerApp;
    }

    private ClientToken getClientTokenFromSafetyBox(String pkgName, int callingPid) {
        InputStream tokenIs = null;

        ContentResolver contentResolver = context.getContentResolver();
        Uri safeBoxUri = Uri.parse("content://"+pkgName+".TokenProvider");
        // Asks the provider for the token, passing the calling pid as the argument, and a "ret" of
        // 0 marks success. The token arrives either inline under tokenBytes or as a file
        // descriptor under tokenFd, and the inline form is checked first.
        Bundle tokenBundle = contentResolver.call(safeBoxUri,"getToken",callingPid+"",null);

        if (tokenBundle != null && tokenBundle.getInt("ret") == 0) {
            if (tokenBundle.containsKey("tokenBytes")) {
                byte[] buffer = tokenBundle.getByteArray("tokenBytes");
                tokenIs = new ByteArrayInputStream(buffer);
            } else if (tokenBundle.containsKey("tokenFd")) {
                AssetFileDescriptor afd = tokenBundle.getParcelable("tokenFd");
                if (afd != null){
                    tokenIs = new FileInputStream(afd.getFileDescriptor());
                }
            }

            if (tokenBundle.containsKey("signature")) {
                pkgCertFinger = tokenBundle.getString("signature");
            }
        }

        if(tokenIs != null) {
            InputStreamReader isr = new InputStreamReader(tokenIs);
            ClientToken clientToken = null;
            Gson gson = new Gson();
            try {
                // Malformed JSON is logged and yields null, and the stream is closed in both
                // cases.
                clientToken = gson.fromJson(isr, ClientToken.class);
            } catch (JsonParseException e) {
                Log.e(TAG,Log.getStackTraceString(e));
            }
            try {
                tokenIs.close();
            } catch (IOException e) {
                Log.e(TAG,Log.getStackTraceString(e));
            }
            return clientToken;
        }

        return null;
    }

    private ClientToken getClientTokenFromApp(String pkgName) {
        ClientToken mTokenInfo = null;
        try {
            // Reads token.pro from the caller's own assets through a package context. A missing
            // package, a missing asset or bad JSON is logged and gives null.
            Context ctx = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            AssetManager am = ctx.getAssets();
            try (InputStream tokenIs = am.open(TOKEN_FILE_NAME)) {
                InputStreamReader isr = new InputStreamReader(tokenIs);
                Gson gson = new Gson();
                mTokenInfo = gson.fromJson(isr,ClientToken.class);
            }
        } catch (Exception e) {
            Log.e(TAG,Log.getStackTraceString(e));
        }
        return mTokenInfo;
    }

    private byte[] getPubKey() {
        byte[] pub_key = null;

        byte[] buffer = AssetsUtil.getFileContent(context, "auth.cer");
        if (buffer != null && buffer.length > 0) {
            XCT_CERT_INFO xctCertInfo = new XCT_CERT_INFO();
            if (XDJACrypto.getInstance().GetCertInfo(buffer, buffer.length,
                    xctCertInfo) == 0) {
                // Copies from index 1 up to the reported key length, dropping the first byte of
                // the certificate's public key. null is returned when auth.cer is absent, empty or
                // fails to parse.
                pub_key = Arrays.copyOfRange(xctCertInfo.pubkey, 1,
                        xctCertInfo.getPubkeyLen());
            }
        }
        return pub_key;
    }

    private byte[] getSrcData(ClientToken mTokenInfo) {
        byte[] result = null;
        StringBuilder base64String = new StringBuilder();
        String app_id = mTokenInfo.getToken_data().getAppID();
        String package_name = mTokenInfo.getToken_data().getPackageName();
        int suit = mTokenInfo.getToken_data().getSuit();

        // The signed text is appId||packageName, plus ||suit when suit is non-zero. For example,
        // appId "A1", package "p.q" and suit 2 give "A1||p.q||2", while suit 0 gives "A1||p.q".
        // The bytes use the platform default charset.
        base64String.append(app_id).append("||").append(package_name);
        if (suit != 0) {
            base64String.append("||").append(suit);
        }
        result = base64String.toString().getBytes();
        return result;
    }

    private boolean judgePkg(String callingPkgName, ClientToken mTokenInfo) {
        // A token from the caller's own TokenProvider is accepted without comparing package names,
        // while an asset token must name exactly the calling package.
        if (isSafeBoxInnerApp) {
            return true;
        }
        String tokenPkgName = mTokenInfo.getToken_data().getPackageName();
        return callingPkgName.equals(tokenPkgName);
    }

    /*
    -  16897 未找到应用包名-指纹
-  16898 应用状态异常不可用
-16899 应用厂商不存在
*/
    private int convertErrorCode(int errCode) {
        // Maps 16897 to -8, 16898 to -7 and 16899 to -9; any other server code is returned as it
        // is.
        int authErrCode = errCode;

        if (errCode == 16897) {
            authErrCode = -8;
        } else if (errCode == 16898) {
            authErrCode = -7;
        } else if (errCode == 16899) {
            authErrCode = -9;
        }
        return authErrCode;
    }


}
