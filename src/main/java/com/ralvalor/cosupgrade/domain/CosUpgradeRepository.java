/*
 * Runs the vice COS upgrade flow for a chip by combining SDChipCosUpgradeManager calls with the
 * two ICosUpgradeRestApi server calls. checkCosUpgrade reads the chip's versions and asks the
 * server for the newest sub version for its main version. It then reports whether that sub version
 * is newer than the installed vice version. executeCosUpgrade downloads the package for a chosen
 * sub version, checks its hash and writes it to the chip. Both do their blocking work on the
 * RxJava io scheduler and deliver the result, or the thrown exception, to the subscriber on the
 * Android main thread.
 */
package com.ralvalor.cosupgrade.domain;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.chipcosota.SDChipCosUpgradeManager;
import com.ralvalor.chipcosota.bean.ChipCosInfo;
import com.ralvalor.cosupgrade.data.model.request.GetCosUpgradeFileRequest;
import com.ralvalor.cosupgrade.data.model.response.GetCosUpgradeFileResp;
import com.ralvalor.cosupgrade.data.model.response.GetLastCosSubVerResp;
import com.ralvalor.cosupgrade.data.net.api.CosUpgradeApiFactory;
import com.ralvalor.cosupgrade.data.net.api.ICosUpgradeRestApi;
import com.ralvalor.cosupgrade.domain.error.CosUpgradeBusinessException;
import com.ralvalor.cosupgrade.domain.model.CheckCosUpgradeResult;
import com.ralvalor.cosupgrade.utils.CosUpgradeAndroidUtils;
import com.ralvalor.crypto.XDJACrypto;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CosUpgradeRepository {
    private static String TAG = "COS_Upgrade";

    /**
     * The pair's first value is a status, which this class treats as success only when it is 0;
     * the second says whether the chip can take the update.
     */
    public Pair<Integer, Boolean> isChipSupportViceCosOTA(Context context, String chipId) {

        return SDChipCosUpgradeManager.getInstance(context).canCosUpdate(chipId);
    }


    public Pair<Integer, Boolean> isCosUpgradeFail(Context context, String chipId) {

        return SDChipCosUpgradeManager.getInstance(context).isViceCosOTAFail(chipId);
    }

    /**
     * Returns an empty string when the chip query status is non-zero, instead of throwing like the
     * Rx flows do.
     */
    public String getCurrentCosVer(Context context, String chipId) {
        Pair<Integer, ChipCosInfo> chipCosInfoRet = SDChipCosUpgradeManager.getInstance(context).getChipCosInfo(chipId);
        if (chipCosInfoRet.first != 0) {

            return "";
        }
        ChipCosInfo chipCosInfo = chipCosInfoRet.second;

        return ChipCosInfo.getCosVerDate(chipCosInfo.getViceCosVerStr());
    }


    public void checkCosUpgrade(final Context context, final String chipId, Subscriber<CheckCosUpgradeResult> subscriber) {

        // The seed string is ignored; it only starts the chain. Because subscribeOn applies to the
        // whole chain, the map runs on an io thread, and any exception thrown there reaches the
        // subscriber's onError.
        Observable.just("").
                map(new Func1<String, CheckCosUpgradeResult>() {
                    @Override
                    public CheckCosUpgradeResult call(String s) {

                        return handleCheckCosUpgradeResult(context, chipId);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }


    /**
     * Blocking: one chip query and one network call. Throws CosUpgradeBusinessException with the
     * chip status if reading the chip fails, or with the server code if the server returns a
     * non-zero code.
     */
    private CheckCosUpgradeResult handleCheckCosUpgradeResult(Context context, String chipId) {
        Pair<Integer, ChipCosInfo> chipCosInfoRet = SDChipCosUpgradeManager.getInstance(context).getChipCosInfo(chipId);
        if (chipCosInfoRet.first != 0) {
            Log.d(TAG, "getChipCosInfo ret: " + chipCosInfoRet.first);
            throw CosUpgradeBusinessException.create(chipCosInfoRet.first, "check chip cos info error");
        }
        ChipCosInfo chipCosInfo = chipCosInfoRet.second;


        //get last mainVer sub ver
        String mainVer = ChipCosInfo.getCosVerDate(chipCosInfo.getMainCosVerStr());
        // The query uses the chip's main version, so the sub version returned belongs to the main
        // COS already on the chip.
        GetLastCosSubVerResp getLastCosSubVerResp = CosUpgradeApiFactory.getInstance().createRestApi(ICosUpgradeRestApi.class, "").getLastSubVer(mainVer);
        int code = getLastCosSubVerResp.getCode();
        if (code != 0) {
            throw CosUpgradeBusinessException.create(code, "server return error");
        }

        String subVer = getLastCosSubVerResp.getSubVer();
        String currentVer = ChipCosInfo.getCosVerDate(chipCosInfo.getViceCosVerStr());
        CheckCosUpgradeResult checkCosUpgradeResult = new CheckCosUpgradeResult();
        checkCosUpgradeResult.ret = 0;
        // True only when compareCosVer ranks the server's sub version strictly above the installed
        // one; equal versions give false.
        checkCosUpgradeResult.isNeedUpgrade = isNeedUpdate(subVer, currentVer);
        checkCosUpgradeResult.lastVicCosVer = subVer;
        checkCosUpgradeResult.lastViceCosVerInfo = getLastCosSubVerResp.getDesc();
        return checkCosUpgradeResult;
    }


    private boolean isNeedUpdate(String subVer, String currentVer) {
        return ChipCosInfo.compareCosVer(subVer, currentVer) > 0;
    }

    public void executeCosUpgrade (final Context context, final String chipId, final String subCosVer, Subscriber<Integer> subscriber) {
        // Runs two steps in order on the io thread: fetch and verify the package, then write it to
        // the chip. A throw in the first step skips the second. The Integer sent to onNext is the
        // raw cosUpgrade status and is not checked here, so the subscriber must treat a non-zero
        // value as failure.
        Observable.just("").
                map(new Func1<String, GetCosUpgradeFileResp>() {
                    @Override
                    public GetCosUpgradeFileResp call(String s) {

                        return getCosUpgradeFile(context, chipId, subCosVer);
                    }
                }).
                map(new Func1<GetCosUpgradeFileResp, Integer>() {
                    @Override
                    public Integer call(GetCosUpgradeFileResp getCosUpgradeFileResp) {
                        return doCosOTA(context, chipId, getCosUpgradeFileResp);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }


    private int doCosOTA (Context context, String chipId, GetCosUpgradeFileResp upgradeContent) {
        // Both server fields are Base64 without line wraps and are decoded to raw bytes before
        // they reach the chip.
        int ret = SDChipCosUpgradeManager.getInstance(context).cosUpgrade(chipId, Base64.decode(upgradeContent.getAuthCode(), Base64.NO_WRAP), Base64.decode(upgradeContent.getCos(), Base64.NO_WRAP));
        Log.d(TAG, "cosUpgrade fail: " + ret);
        return ret;
    }

    private GetCosUpgradeFileResp getCosUpgradeFile (Context context, String chipId, String subCosVer) {
        SDChipCosUpgradeManager sdChipCosUpgradeManager = SDChipCosUpgradeManager.getInstance(context);
        Pair<Integer, ChipCosInfo> chipCosInfoRet = sdChipCosUpgradeManager.getChipCosInfo(chipId);
        if (chipCosInfoRet.first != 0) {
            Log.d(TAG, "getChipCosInfo ret: " + chipCosInfoRet.first);
            throw CosUpgradeBusinessException.create(chipCosInfoRet.first, "check chip cos info error");
        }

        GetCosUpgradeFileRequest request = getCosUpgradeFileRequest(context, chipId, subCosVer, sdChipCosUpgradeManager, chipCosInfoRet.second);
        GetCosUpgradeFileResp response = CosUpgradeApiFactory.getInstance().createRestApi(ICosUpgradeRestApi.class, "").getCosUpgradeContent(request);
        int code = response.getCode();
        if (code != 0) {
            throw CosUpgradeBusinessException.create(code, "server return error");
        }
        // Any result other than status 0 with a match becomes error -10002, whatever step failed.
        Pair<Integer, Boolean> checkRet = checkCosFileHash(response.getCos(), response.getHash());
        if (checkRet.first != 0 || !checkRet.second) {
            throw CosUpgradeBusinessException.create(-10002, "cos file hash check fail " + " error");
        }
        return response;
    }


    /**
     * Returns (status, matched). A missing input gives (-1, false), a failed digest step gives
     * (that step's status, false), a mismatch gives (0, false) and a match gives (0, true). The
     * digest is computed over the decoded package bytes and compared as exact Base64 text.
     */
    private Pair<Integer, Boolean> checkCosFileHash(String base64Str, String hashBase64Str) {
        if ((TextUtils.isEmpty(base64Str) || TextUtils.isEmpty(hashBase64Str))) {
            Log.d(TAG, "cosStr hash null------");
            return new Pair<>(-1, false);
        }

        byte[] fileBytes = Base64.decode(base64Str, Base64.NO_WRAP);
        XDJACrypto xdjaCrypto = new XDJACrypto("");
        int ret = xdjaCrypto.SM3Init();
        if (ret != 0) {
            Log.d(TAG, "SM3Init fail: " + ret);
            return new Pair<>(ret, false);
        }
        ret = xdjaCrypto.SM3Update(fileBytes, fileBytes.length);
        if (ret != 0) {
            Log.d(TAG, "SM3 calc fail: " + ret);
            return new Pair<>(ret, false);
        }
        // SM3Final writes the 32-byte digest into this buffer.
        byte[] hashBytes = new byte[32];
        ret = xdjaCrypto.SM3Final(hashBytes);
        if (ret != 0) {
            Log.d(TAG, "SM3 final fail: " + ret);
            return new Pair<>(ret, false);
        }
        String calcHashBase64Str = Base64.encodeToString(hashBytes, Base64.NO_WRAP);
        if (!hashBase64Str.equals(calcHashBase64Str)) {
            Log.d(TAG, "cos hash not equal " + ret);
            Log.d(TAG, "calcCosHashBase64Str " + calcHashBase64Str);
            return new Pair<>(0, false);
        }
        return new Pair<>(0, true);
    }

    /**
     * Sends an empty pubKey when the chip reports a failed earlier vice COS OTA (status 0 and
     * true). In all other cases, including when that query itself fails, it sends the chip's
     * senior public key in Base64. It throws with the chip status if reading the key fails, or
     * with -10001 if the key has no bytes.
     */
    private GetCosUpgradeFileRequest getCosUpgradeFileRequest(Context context, String chipId, String subCosVer, SDChipCosUpgradeManager sdChipCosUpgradeManager, ChipCosInfo chipCosInfo) {
        GetCosUpgradeFileRequest getCosUpgradeFileRequest = new GetCosUpgradeFileRequest();
        String mainVer = ChipCosInfo.getCosVerDate(chipCosInfo.getMainCosVerStr());
        getCosUpgradeFileRequest.setMainVer(mainVer);
        getCosUpgradeFileRequest.setSubVer(subCosVer);
        Pair<Integer, Boolean> cosUpgradeFailRet = isCosUpgradeFail(context, chipId);
        if (cosUpgradeFailRet.first == 0 && cosUpgradeFailRet.second) {
            getCosUpgradeFileRequest.setPubKey("");
        } else {
            Pair<Integer, byte[]> seniorKeyRet = sdChipCosUpgradeManager.getChipSeniorPublicKey(chipId);
            if (seniorKeyRet.first != 0) {
                Log.d(TAG, "senior key ret: " + seniorKeyRet.first);
                throw CosUpgradeBusinessException.create(seniorKeyRet.first, "get chip senior pubKey info error");
            }
            if (seniorKeyRet.second == null || seniorKeyRet.second.length <= 0) {
                Log.d(TAG, "senior key null");
                throw CosUpgradeBusinessException.create(-10001, "get chip senior pubKey info error");
            }
            getCosUpgradeFileRequest.setPubKey(Base64.encodeToString(seniorKeyRet.second, Base64.NO_WRAP));
        }

        // The IMEI comes straight from CosUpgradeAndroidUtils, not from CosUpgradeAppAuthCache,
        // and the model and OS fields are read from the platform when the request is built.
        getCosUpgradeFileRequest.setImei(CosUpgradeAndroidUtils.getIMEI(context));
        getCosUpgradeFileRequest.setModel(Build.MODEL);
        getCosUpgradeFileRequest.setOsName("Android");
        getCosUpgradeFileRequest.setOsVer(Build.VERSION.RELEASE);
        return getCosUpgradeFileRequest;
    }
}
