/*
 * Exposes a secure-card API to other apps through ContentProvider.call. Each call names an
 * operation string, and the provider forwards the extras Bundle to the matching static SafeKeyApi
 * method, returning that method's Bundle, which reports its code under "ret". Before dispatch, the
 * provider resolves the caller's package name and announces it with a broadcast limited to this
 * app's own package. It refuses the work when StatusClass reports card status -1 or while a card
 * activation is in progress. onCreate hands the context to SafeKeyApi and builds the StatusClass
 * that every call reads.
 */
package com.ralvalor.safekeyservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.application.SafeKeyApp;
import com.ralvalor.log.LogUtils;
import com.ralvalor.safekeyservice.status.StatusClass;

public class SafeKeyProvider extends ContentProvider {

    /**
     * Built in onCreate, which the platform runs before serving any call, and polled at the start
     * of each call for the current card status.
     */
    private StatusClass statusClass;

    /**
     * Providers are instantiated by the system through reflection, so a public no-argument
     * constructor is needed; setup happens in onCreate instead.
     */
    public SafeKeyProvider() {

    }

    @Override
    public boolean onCreate() {
        // 初始化各api的environment
        SafeKeyApi.setContext(getContext());

        statusClass = new StatusClass.Builder(getContext()).setListener(new StatusClass.SafeCardStatusChangeListener() {
            @Override
            public void change(int cardStatus) {

            }
        }).build();

        return false;
    }

    /**
     * No table data is exposed: query, getType, insert, delete and update return null or 0 for any
     * uri, and all real work goes through call.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Resolved before any check, so the caller is announced even when the call is later
        // rejected for card status or activation.
        String packageNameCaller = getCallingPackageSafe(getContext());
        sendCallAppInfoBroadcast(packageNameCaller);

        if (statusClass.getSafeCardStatus() == -1) {//特殊处理安全卡升级导致的错误信息，提示升级安全卡
            Log.v("cos_update_log", "SafeKeyProvider callingUid = "
                    + Binder.getCallingUid() + " callingPid = "
                    + Binder.getCallingPid());
            // setPackage limits delivery to components of this app, so no other package receives
            // the broadcast.
            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.cos_need_update");
            getContext().sendBroadcast(intent);

            Bundle bundle = new Bundle();
            // The error code is returned without touching the card; the bundle carries no other
            // keys.
            bundle.putInt("ret", -11223301);
            return bundle;
        }

        // SM1KEY calls skip this log line. Every other name, including unrecognized ones, is
        // logged together with the caller's package.
        if (!method.equals("SM1KEY")) {
            Log.d("SafeKeyService", packageNameCaller + " call SafeKey "
                    + method);
        }

        Bundle bundle = null;

        // 激活时置为true
        if (SafeKeyApp.isActivatingCard) {
            // isActivatingCard is set only inside the synchronized ActivateCard and
            // ActivateCardByURL branches below. It is read here without the lock, so a call on
            // another binder thread during an activation gets -99997 at once instead of waiting.
            Log.e("SafeKeyService", "Activating Card...");
            bundle = new Bundle();
            bundle.putInt("ret", -99997);
            return bundle;
        }

        // Names are matched with exact, case-sensitive equals, and the first matching branch wins.
        if (method.equals("GetVersion")) {
            bundle = SafeKeyApi.getVersion();
        } else if (method.equals("EnumDev")) {
            bundle = SafeKeyApi.enumDev(extras);
        } else if (method.equals("OpenDev")) {
            bundle = SafeKeyApi.openDev(extras);
        } else if (method.equals("OpenDevByNameEx")) {
            bundle = SafeKeyApi.openDevByNameEx(extras);
        } else if (method.equals("CloseDev")) {
            bundle = SafeKeyApi.closeDev(extras);
        } else if (method.equals("LockDev")) {
            bundle = SafeKeyApi.lockDev(extras);
        } else if (method.equals("UnlockDev")) {
            bundle = SafeKeyApi.unlockDev(extras);
        } else if (method.equals("Transmit")) {
            bundle = SafeKeyApi.transmit(extras);
        } else if (method.equals("GetDevInfo")) {
            bundle = SafeKeyApi.getDevInfo(extras);
        } else if (method.equals("SetLogPath")) {
            bundle = SafeKeyApi.setLogPath(extras);
        } else if (method.equals("ActivateCard")) {
            // 置为true
            synchronized (SafeKeyApp.activatingCardlock) {
                // The flag stays true for the whole activateCard call while the lock is held, so
                // concurrent activations run one after another.
                SafeKeyApp.isActivatingCard = true;
                bundle = SafeKeyApi.activateCard(extras);
                SafeKeyApp.isActivatingCard = false;
            }

        } else if (method.equals("GetActivateState")) {
            bundle = SafeKeyApi.getActivateState(extras);
        } else if (method.equals("ActivateCardByURL")) {
            // 置为true
            synchronized (SafeKeyApp.activatingCardlock) {
                // Uses the same lock and flag as ActivateCard, so a URL activation and a plain
                // activation never overlap.
                SafeKeyApp.isActivatingCard = true;
                bundle = SafeKeyApi.activateCardByURL(extras);
                SafeKeyApp.isActivatingCard = false;
            }

        } else if (method.equals("ChangePIN")) {
            bundle = SafeKeyApi.changePIN(extras);
        } else if (method.equals("GetPinTryCount")) {
            bundle = SafeKeyApi.getPinTryCount(extras);
        } else if (method.equals("VerifyPIN")) {
            bundle = SafeKeyApi.verifyPIN(extras);
        } else if (method.equals("UnlockPIN")) {
            bundle = SafeKeyApi.unlockPIN(extras);
        } else if (method.equals("ReloadPIN")) {
            bundle = SafeKeyApi.reloadPIN(extras);
        } else if (method.equals("CardReset")) {
            bundle = SafeKeyApi.cardReset(extras);
        } else if (method.equals("CreateDir")) {
            bundle = SafeKeyApi.createDir(extras);
        } else if (method.equals("SelectFile")) {
            bundle = SafeKeyApi.selectFile(extras);
        } else if (method.equals("DeleteFile")) {
            bundle = SafeKeyApi.deleteFile(extras);
        } else if (method.equals("GetDirSize")) {
            bundle = SafeKeyApi.getDirSize(extras);
        } else if (method.equals("CreateFile")) {
            // Operations given packageNameCaller receive the name resolved at the start of call.
            // That name can be null or an empty string when the caller could not be identified.
            bundle = SafeKeyApi.createFile(extras, packageNameCaller);
        } else if (method.equals("GetFileInfo")) {
            bundle = SafeKeyApi.getFileInfo(extras);
        } else if (method.equals("ReadFile")) {
            bundle = SafeKeyApi.readFile(extras, packageNameCaller);
        } else if (method.equals("WriteFile")) {
            bundle = SafeKeyApi.writeFile(extras, packageNameCaller);
        } else if (method.equals("ReadRsaPubKey")) {
            bundle = SafeKeyApi.readRsaPubKey(extras);
        } else if (method.equals("WriteRsaPubKey")) {
            bundle = SafeKeyApi.writeRsaPubKey(extras);
        } else if (method.equals("WriteRsaPriKey")) {
            bundle = SafeKeyApi.writeRsaPriKey(extras);
        } else if (method.equals("ReadSm2PubKey")) {
            bundle = SafeKeyApi.readSm2PubKey(extras);
        } else if (method.equals("WriteSm2PubKey")) {
            bundle = SafeKeyApi.writeSm2PubKey(extras);
        } else if (method.equals("WriteSm2PriKey")) {
            bundle = SafeKeyApi.writeSm2PriKey(extras);
        } else if (method.equals("ReadCert")) {
            bundle = SafeKeyApi.readCert(extras);
        } else if (method.equals("WriteCert")) {
            bundle = SafeKeyApi.writeCert(extras);
        } else if (method.equals("GenRandom")) {
            bundle = SafeKeyApi.genRandom(extras);
        } else if (method.equals("AESKEY")) {
            bundle = SafeKeyApi.aesKey(extras);
        } else if (method.equals("CreateKey")) {
            bundle = SafeKeyApi.createKey(extras);
        } else if (method.equals("ImportKey")) {
            bundle = SafeKeyApi.importKey(extras);
        } else if (method.equals("SM1")) {
            bundle = SafeKeyApi.sm1(extras, packageNameCaller);
        } else if (method.equals("ImportTmpKey")) {
            bundle = SafeKeyApi.importTmpKey(extras);
        } else if (method.equals("TmpSM1")) {
            bundle = SafeKeyApi.tmpSM1(extras);
        } else if (method.equals("ImportCipherKey")) {
            bundle = SafeKeyApi.importCipherKey(extras);
        } else if (method.equals("TmpCipher")) {
            bundle = SafeKeyApi.tmpCipher(extras);
        } else if (method.equals("SM1KEY")) {
            bundle = SafeKeyApi.sm1Key(extras);
        } else if (method.equals("SM4KEY")) {
            bundle = SafeKeyApi.sm4Key(extras);
        } else if (method.equals("SM4KEYEx")) {
            bundle = SafeKeyApi.sm4KeyEx(extras);
        } else if (method.equals("SM6KEY")) {
            bundle = SafeKeyApi.sm6Key(extras);
        } else if (method.equals("GenRSAKeyPair")) {
            bundle = SafeKeyApi.genRSAKeyPair(extras, packageNameCaller);
        } else if (method.equals("RSAPubKeyCalc")) {
            bundle = SafeKeyApi.rsaPubKeyCalc(extras);
        } else if (method.equals("RSAPriKeyCalc")) {
            bundle = SafeKeyApi.rsaPriKeyCalc(extras, packageNameCaller);
        } else if (method.equals("RSAPriKeyCalcEx")) {
            bundle = SafeKeyApi.rsaPriKeyCalcEx(extras);
        } else if (method.equals("RSASign")) {
            bundle = SafeKeyApi.rsaSign(extras);
        } else if (method.equals("RSASignVerify")) {
            bundle = SafeKeyApi.rsaSignVerify(extras);
        } else if (method.equals("SetSM2Id")) {
            bundle = SafeKeyApi.setSM2Id(extras);
        } else if (method.equals("GetSM2Id")) {
            bundle = SafeKeyApi.getSM2Id(extras);
        } else if (method.equals("SetSM2Param")) {
            bundle = SafeKeyApi.setSM2Param(extras);
        } else if (method.equals("GetSM2Param")) {
            bundle = SafeKeyApi.getSM2Param(extras);
        } else if (method.equals("GenSM2KeyPair")) {
            bundle = SafeKeyApi.genSM2KeyPair(extras);
        } else if (method.equals("SM2Encrypt")) {//私有协议加密
            bundle = SafeKeyApi.sm2Encrypt(extras);
        } else if (method.equals("SM2EncryptGM")) {//国密加密方式加密
            bundle = SafeKeyApi.sm2EncryptGM(extras, packageNameCaller);
        } else if (method.equals("SM2Decrypt")) {//私有协议解密
            bundle = SafeKeyApi.sm2Decrypt(extras, packageNameCaller);
        } else if (method.equals("SM2DecryptGM")) {//国密标准解密
            bundle = SafeKeyApi.sm2DecryptGM(extras, packageNameCaller);
        } else if (method.equals("SM2Sign")) {
            bundle = SafeKeyApi.sm2Sign(extras, packageNameCaller);
        } else if (method.equals("SM2SignVerify")) {
            bundle = SafeKeyApi.sm2SignVerify(extras);
        } else if (method.equals("SM2KeyGenInit")) {
            bundle = SafeKeyApi.sm2KeyGenInit(extras);
        } else if (method.equals("SM2KeyGenCompute")) {
            bundle = SafeKeyApi.sm2KeyGenCompute(extras);
        } else if (method.equals("SM2Sign")) {
            bundle = SafeKeyApi.sm2Sign(extras, packageNameCaller);
        } else if (method.equals("SM2KeyGenVerify")) {
            bundle = SafeKeyApi.sm2KeyGenVerify(extras);
        } else if (method.equals("SHA1")) {
            bundle = SafeKeyApi.sha1(extras);
        } else if (method.equals("SM3")) {//sm3摘要
            bundle = SafeKeyApi.sm3(extras);
        } else if (method.equals("GetTFMountPath")) {//获取挂载路径
            bundle = SafeKeyApi.getTFMountPath(extras);
        } else if (method.equals("GetSafeKeyBinder")) {//返回JniApiBinder供调用方直接使用
            // The caller gets ret 0 and the JniApiBinder instance under the key "Binder". Calls
            // made later on that binder do not pass through this method or its status and
            // activation checks.
            bundle = new Bundle();
            bundle.putInt("ret", 0);
            bundle.putBinder("Binder", JniApiBinder.getInstance(getContext()));
        } else {
            // An unrecognized name yields a null result for the caller.
            Log.e("SafeKeyService", "unkown method");
            bundle = null;
        }

        // Only the four PIN operations have their result code recorded through LogUtils, read from
        // the "ret" key of the returned bundle.
        if (method.equals("VerifyPIN") || method.equals("ChangePIN") ||
                method.equals("ReloadPIN") || method.equals("UnlockPIN")) {
            LogUtils.d(packageNameCaller + " call SafeKey " + method
                    + ", ret : " + bundle.getInt("ret"));
        }
        return bundle;
    }

    /**
     * 用广播发出调用本服务的包名
     *
     * @param packageName 调用方包名
     */
    private void sendCallAppInfoBroadcast(String packageName) {
        // Nothing is sent when the name is null or empty. For example, a caller whose uid has no
        // package name gets "" from getCallingPackageSafe and produces no broadcast.
        if (!TextUtils.isEmpty(packageName) && getContext() != null) {
            Intent intent = new Intent();
            intent.setPackage(getContext().getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.soc_APP_CALL");
            // Receivers read the caller's package from the CALL_APP_NAME extra.
            intent.putExtra("CALL_APP_NAME", packageName);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * 获取调用安全卡服务包的包名
     *
     * @param context 目标组件的 context
     * @return 对应 context 组件调用中的主调方组件
     */
    private String getCallingPackageSafe(Context context) {
        // 首先尝试通过 ContentProvider 获取主调方的 package name
        try {
            // A null result is returned as is. Only an exception thrown by getCallingPackage
            // reaches the uid lookup below.
            return this.getCallingPackage();
        } catch (Exception ignored) {
        }

        // 失败时通过调用方 uid 从 package manager 中获取包名
        int callUid = Binder.getCallingUid();
        // Binder.getCallingUid is read inside the incoming binder call, so it identifies the
        // remote caller rather than this process.
        PackageManager packageManager = context.getPackageManager();
        String packageName = packageManager.getNameForUid(callUid);
        if (packageName != null) {
            return packageName;
        }

        // An empty string is returned instead of null, so callers of this fallback path never
        // receive null.
        return "";
    }
}
