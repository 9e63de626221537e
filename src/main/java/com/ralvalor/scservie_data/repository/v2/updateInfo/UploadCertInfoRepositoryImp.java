/*
 * Gathers and uploads a device and certificate report. getUploadTag turns a client config flag
 * into "0" or "-1". getUploadCertInfo collects the IMEI, chip info from CKMSChip, build model and
 * OS version, and four certificates. It stops at the first missing piece and returns an error
 * Observable carrying an OkBusinessException instead of throwing. uploadCertInfoSync forwards a
 * request to the cloud store and replaces each emitted result with "0".
 */
package com.ralvalor.scservie_data.repository.v2.updateInfo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.http.CertInfo;
import com.ralvalor.scservice_domain.modules.v2.http.UploadCertInfos;
import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;
import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo.IUploadCertInfoCloudStore;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class UploadCertInfoRepositoryImp implements IUploadCertInfoRepository {

    private IConfigCache configCache;
    private IUploadCertInfoCloudStore uploadCertInfoCloudStore;
    private Context mContext;

    @Inject
    public UploadCertInfoRepositoryImp(@Scoped("application") Context context,
                                       IConfigCache configCache,
                                       IUploadCertInfoCloudStore uploadCertInfoCloudStore) {
        this.configCache = configCache;
        this.uploadCertInfoCloudStore = uploadCertInfoCloudStore;
        this.mContext = context;
    }

    @Override
    public String getUploadTag() {
        Map<String, String> clientConfig = configCache.get();
        // The result is "0" only when the key exists and its value is exactly "true". A null
        // config, a missing key or any other value, including "TRUE", yields "-1".
        if (clientConfig != null && clientConfig.containsKey("uploadInfoTrigger")) {
            //如果trigger 是true那么，tag为"0" ,否则就是默认的"-1"
            if ("true".equals(clientConfig.get("uploadInfoTrigger"))) {
                return "0";
            } else {
                return "-1";
            }
        }
        return "-1";
    }

    /**
     * An IMEI is valid when it is non-empty and has at least one character other than '0'. For
     * example, "000000" is rejected and "0001" is accepted. TextUtils.isEmpty also treats null as
     * empty.
     */
    private boolean isIMEIValid(String value) {
        if (TextUtils.isEmpty(value)) return false;
        boolean ret = false;
        char c;
        for (int i = 0, length = value.length(); i < length; i++) {
            c = value.charAt(i);
            if (c != '0') {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public Observable<String> uploadCertInfoSync(UploadCertInfoRequest uploadCertInfoRequest) {
        return uploadCertInfoCloudStore.uploadCertInfoSync(uploadCertInfoRequest)
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        // Every item from the cloud store maps to "0". If the store completes
                        // without emitting, nothing is emitted here, and its errors pass through
                        // unchanged.
                        return Observable.just("0");
                    }
                });
    }

    @Override
    public Observable<UploadCertInfoRequest> getUploadCertInfo() {
        // The IMEI is checked first, so an invalid IMEI is reported before the chip or
        // certificates are queried.
        String imei = getIMEI(mContext);
        if (!isIMEIValid(imei)) {
            return ObservableLog.error(OkBusinessException.buildException("imei_invalid",
                    "\u83b7\u53d6\u5230\u8bbe\u5907IMEI\u4e0d\u5408\u6cd5"));
        }
        UploadCertInfoRequest uploadCertInfoRequest = new UploadCertInfoRequest();
        XDJA_DEVINFO xdja_devinfo = getDevinfo();
        if (xdja_devinfo == null) {//chip=null
            return ObservableLog.error(OkBusinessException.buildException("chip_info_null",
                    "\u83b7\u53d6\u5230\u82af\u7247\u4fe1\u606f\u7ed3\u6784\u4f53\u4e3a\u7a7a"));
        } else {
            // The chip number, type and COS version are all derived from the single device-info
            // struct filled by getDevinfo.
            uploadCertInfoRequest.setChipNo(getCardId(xdja_devinfo));
            uploadCertInfoRequest.setType(getNeedType(xdja_devinfo));
            uploadCertInfoRequest.setCosVer(getCosVer(xdja_devinfo));
        }
        uploadCertInfoRequest.setImei(imei);
        uploadCertInfoRequest.setModel(Build.MODEL);
        uploadCertInfoRequest.setOsName("Android");
        uploadCertInfoRequest.setOsVer(Build.VERSION.RELEASE);
        UploadCertInfos uploadCertInfos = getUploadCertInfos();
        if (uploadCertInfos == null) {//cert = null
            return ObservableLog.error(OkBusinessException.buildException("cert_info_null",
                    "\u83b7\u53d6\u5230\u8bc1\u4e66\u4fe1\u606f\u4e3a\u7a7a"));
        } else {
            uploadCertInfoRequest.setCerts(uploadCertInfos);
        }
        return Observable.just(uploadCertInfoRequest);
    }


    /**
     * 获取Imei号
     */
    private String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may return null; isIMEIValid rejects null the same way it rejects an empty
        // string.
        String imei = manager.getDeviceId();
        return imei;
    }

    /**
     * 获取ListCerts
     */
    private UploadCertInfos getUploadCertInfos() {
        UploadCertInfos uploadCertInfos = new UploadCertInfos();
        // The (alg, type) pairs (4,1), (4,2), (6,1) and (6,2) fill the RsaEnc, RsaSign, Sm2Enc and
        // Sm2Sign slots in that order. Any single failure discards the whole result.
        CertInfo rsaEnc = getCertInfo(4, 1);
        if (rsaEnc == null) return null;
        uploadCertInfos.setRsaEnc(rsaEnc);
        CertInfo rsaSign = getCertInfo(4, 2);
        if (rsaSign == null) return null;
        uploadCertInfos.setRsaSign(rsaSign);
        CertInfo sm2Enc = getCertInfo(6, 1);
        if (sm2Enc == null) return null;
        uploadCertInfos.setSm2Enc(sm2Enc);
        CertInfo sm2Sign = getCertInfo(6, 2);
        if (sm2Sign == null) return null;
        uploadCertInfos.setSm2Sign(sm2Sign);
        return uploadCertInfos;
    }

    /**
     * 获取单个证书的Info
     */
    private CertInfo getCertInfo(int alg, int type) {
        CertInfo mCertInfo = new CertInfo();
        // The SN is read before the certificate. Both calls must return ret 0 and a non-empty
        // string, or the method returns null.
        Pair<Integer, String> ret_sn = CKMSChip.getInstance().getSafeCardSn(alg, type);
        int ret = ret_sn.first;
        if (ret != 0 || TextUtils.isEmpty(ret_sn.second))
            return null;
        String sn = ret_sn.second;
        mCertInfo.setSn(sn);

        Pair<Integer, String> ret_cert = CKMSChip.getInstance().getSafeCardCertification(alg, type);
        ret = ret_cert.first;
        if (ret != 0 || TextUtils.isEmpty(ret_cert.second))
            return null;
        String cert = ret_cert.second;
        mCertInfo.setCert(cert);
        return mCertInfo;
    }

    /**
     * 获取需要的Type
     */
    private int getNeedType(XDJA_DEVINFO xdja_devinfo) {
        int type = xdja_devinfo.cardtype;
        // Card type 256 or 272 maps to 2, 512 or 528 maps to 3, and every other value, including
        // 0, maps to 1.
        if (type == 256 || type == 272) {
            return 2;
        } else if (type == 512 || type == 528) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * 获取CardID
     */
    private String getCardId(XDJA_DEVINFO xdja_devinfo) {
        // This takes exactly the first 32 bytes with the platform default charset. It throws if
        // cardid is shorter than 32 bytes, and any trailing zero bytes stay in the string.
        return new String(xdja_devinfo.cardid, 0, 32);
    }

    /**
     * 获取COSVER
     */
    private String getCosVer(XDJA_DEVINFO xdja_devinfo) {
        int i = xdja_devinfo.cosver.length - 1;
        // Trailing zero bytes are trimmed. For example, {'1','.','2',0,0} gives "1.2", and an
        // all-zero array gives an empty string.
        while (i >= 0 && xdja_devinfo.cosver[i] == 0) {
            i--;
        }
        return new String(xdja_devinfo.cosver, 0, i + 1);
    }

    /**
     * 获取芯片信息
     */
    private XDJA_DEVINFO getDevinfo() {
        XDJA_DEVINFO empty_devinfo = new XDJA_DEVINFO();
        XDJA_DEVINFO xdja_devinfo;
        // GetDevInfo fills the struct that is passed in. A nonzero return means failure and yields
        // null, which getUploadCertInfo reports as a chip error.
        if (CKMSChip.getInstance().GetDevInfo(empty_devinfo) != 0) {
            return null;
        } else {
            xdja_devinfo = empty_devinfo;
        }
        return xdja_devinfo;
    }
}
