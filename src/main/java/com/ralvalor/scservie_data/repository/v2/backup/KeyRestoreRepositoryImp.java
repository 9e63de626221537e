/*
 * Restores backed-up keys onto the current device and reports progress on a 0–100 scale. A restore
 * runs in order: checkCardVerifyCode verifies the signed backup KEK from the cloud. Then a
 * queryBackupSecretKey…ScheduleItem method decrypts that KEK, works through pending to-do items
 * until none remain, and returns the backup's secret keys. restoreBackupKeyByCurrentDev
 * re-encrypts the KEK and wrap keys under this device's KEK and rebuilds cell groups, and an
 * upload method sends the request. Other methods read restore records from a local store with
 * cloud fallback and check cipher suit support per app.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.callback.IHandleScheduleItemCallBack;
import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipInfo4Entity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.EntityDevSecInfo;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreSecretKey;
import com.ralvalor.scservice_domain.modules.v2.response.CheckCardVerifyCodeResponeWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.ExtEntityInfoWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.ExtKekWrapKeyInfoWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.ExtQueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.RestoreKeyBean;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.utils.ConvertUtil;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IRestoreKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IRestoreRecordStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no per-restore state in fields; the plaintext backup KEK travels inside the
 * CheckCardVerifyCodeResBean that callers pass from the query step into
 * restoreBackupKeyByCurrentDev.
 */
public class KeyRestoreRepositoryImp implements IKeyRestoreRepsitory {
    private IRestoreKeyCloudStore restoreKeyCloudStore;
    private SignatureImp signatureImp;
    private IConfigCache configCache;
    private IAppAuthCache appAuthCache;
    private IRestoreRecordStore restoreRecordStore;
    private IKEKBackupRepository kekBackupRepository;
    private IGetKekRepository getKekRepository;
    private ICellGroupRepository cellGroupRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IWrapKeyRepository wrapKeyRepository;

    /**
     * The three phase shares 45 + 45 + 10 add up to this total, which is the denominator of every
     * onOperProgress call in this class.
     */
    private final int progress_total = 100;
    private final int progress_first_percent = 45;//处理待办事项占总的比例
    /**
     * Five rounds of progress_first_step (5 × 9 = 45) make up the whole first-phase share.
     */
    private final int progress_first_time = 5;//轮循处理待办事项的次数
    /**
     * Each finished to-do round adds this many points, and a round's own callback scales its
     * done/total fraction into the same 9-point slice.
     */
    private final int progress_first_step = 9;//轮循处理待办事项
    private final int progress_second_percent = 45;//处理秘钥信息
    private final int progress_third_percent = 10;//上传

    /**
     * Application-scoped context handed to CipherSuitManager.setCipherSuit when registering or
     * checking an app's cipher suit.
     */
    private Context context;

    @Inject
    public KeyRestoreRepositoryImp(IRestoreKeyCloudStore restoreKeyCloudStore,
                                   SignatureImp signatureImp,
                                   IConfigCache configCache,
                                   IAppAuthCache appAuthCache,
                                   IRestoreRecordStore restoreRecordStore,
                                   IGetKekRepository iGetKekRepository,
                                   ICellGroupRepository iCellGroupRepository,
                                   ISyncKeyRepository iSyncKeyRepository,
                                   IWrapKeyRepository iWrapKeyRepository,
                                   IKEKBackupRepository kekBackupRepository,
                                   @Scoped("application") Context context) {
        this.restoreKeyCloudStore = restoreKeyCloudStore;
        this.signatureImp = signatureImp;
        this.configCache = configCache;
        this.appAuthCache = appAuthCache;
        this.restoreRecordStore = restoreRecordStore;
        this.getKekRepository = iGetKekRepository;
        this.cellGroupRepository = iCellGroupRepository;
        this.syncKeyRepository = iSyncKeyRepository;
        this.wrapKeyRepository = iWrapKeyRepository;
        this.kekBackupRepository = kekBackupRepository;
        this.context = context;
    }

    /**
     * 验证密钥备份卡获取指定身份密钥所需的信息
     */
    @Override
    public Observable<CheckCardVerifyCodeResBean> checkCardVerifyCode(String backupCardPIN, String backupSn) {
        // The cloud call returns the backup KEK as a signed payload; it is verified against the
        // SOC app id from the config cache before any field is trusted.
        return restoreKeyCloudStore.checkCardVerifyCode(backupCardPIN, backupSn)
                //验签
                .flatMap(new Func1<CheckCardVerifyCodeResponeWithSignature, Observable<CheckCardVerifyCodeResBean>>() {
                    @Override
                    public Observable<CheckCardVerifyCodeResBean> call(CheckCardVerifyCodeResponeWithSignature bean) {
                        // Only baKek is signed; priKey and prAlg are copied from the response as
                        // received.
                        Signature signature = bean.getBaKek();

                        BackupKek backupKek;
                        try {
                            // The "NotForCiphersuit" variant takes the SOC app id from configCache
                            // rather than a per-app suit, since no app is selected yet at this
                            // stage.
                            backupKek = signatureImp.getDataFromSignature4SocBySafekeyNotForCiphersuit(signature, BackupKek.class, configCache.get().get("socAPPID"));
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            // A failed signature check becomes an error emission carrying
                            // signature_failed_code instead of a thrown exception, so subscribers
                            // see it in onError.
                            return ObservableLog.error(OkBusinessException.buildException("signature_failed_code", "签名失败"));
                        }

                        CheckCardVerifyCodeResBean checkCardVerifyCodeResBean = new CheckCardVerifyCodeResBean();
                        checkCardVerifyCodeResBean.setPriKey(bean.getPriKey());
                        checkCardVerifyCodeResBean.setPrAlg(bean.getPrAlg());
                        checkCardVerifyCodeResBean.setBaKek(backupKek);
                        // baAlg is taken from the verified KEK, and parseNormalBacupKek later uses
                        // it to pick the sync key type.
                        checkCardVerifyCodeResBean.setBaAlg(backupKek.getBackupKeyAlg());
                        return Observable.just(checkCardVerifyCodeResBean);
                    }
                });
    }

    /**
     * Runs synchronously and blocks until the to-do list is empty; the returned Observable only
     * wraps the final value. The loop ends only by returning or by throwing.
     */
    @Override
    public Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItem(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, String verifyCode, IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository, IUsecaseRestoreKeyCallBack restoreKeyCallBack) throws OkBusinessException, UnsupportedEncodingException {

        // Base progress of the current to-do round; it goes 0, 9, 18, 27, 36 and is then held at
        // 44 by getFirstPartProgressPercent.
        int current_progress = 0;
        restoreKeyCallBack.onOperStart();
        //解密出来的kek明文
        byte[] normalBacupKek = parseNormalBacupKek(checkCardVerifyCodeResBean, verifyCode);
        // The plaintext KEK must be stored on the bean before getBackupInfo runs, because
        // getBackupInfo copies it from getNormalKekArray into the schedule info.
        checkCardVerifyCodeResBean.setNormalKekArray(normalBacupKek);

        BackupHandleScheduleInfo backupInfo = getBackupInfo(checkCardVerifyCodeResBean, verifyCode);

        while (true) {

            //查询待办事项
            QueryBackupSecretKeyReponse reponse = restoreKeyCloudStore.getBackupSecretKey(
                    checkCardVerifyCodeResBean.getBaKek().getSn(), "1");

            // A null response is treated as a failed query and aborts the restore; an empty to-do
            // list is the only normal exit.
            if (reponse != null) {
                //没有待办事项，返回密钥信息
                if (ObjectUtils.isListEmpty(reponse.getTodo())) {
                    // The bean returned here still carries the decrypted KEK, which
                    // restoreBackupKeyByCurrentDev later reads to re-encrypt it.
                    ExtQueryBackupSecretKeyReponse extQueryBackupSecretKeyReponse = new ExtQueryBackupSecretKeyReponse();
                    extQueryBackupSecretKeyReponse.setQueryBackupSecretKeyReponse(reponse);
                    extQueryBackupSecretKeyReponse.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);

                    //处理完获取密钥这一步，返回45的处理进度
                    restoreKeyCallBack.onOperProgress(progress_first_percent, progress_total);

                    return Observable.just(extQueryBackupSecretKeyReponse);
                } else {
                    // Only the first to-do item's appId is set on the shared schedule info, so the
                    // whole batch is handled under that app.
                    String appId = reponse.getTodo().get(0).getAppId();
                    backupInfo.setAppId(appId);
                    // A new callback is built each round and captures the round's base progress,
                    // so intra-round updates are offset from it.
                    String code = handleBackupScheduleItemRepository.handleScheduleItemSync(backupInfo, reponse.getTodo(), 0, new HandleScheduleItemCallBack(current_progress, restoreKeyCallBack));
                    // Any code other than the string "0", including null, aborts the restore with
                    // an exception.
                    if (!"0".equals(code)) {
                        throw OkBusinessException.buildException("post_schedule_respone_error", "待办事项处理服务器返回值非0");
                    }
                    // Example: after the fifth round the base would be 45, but it is capped to 44
                    // so that 45 is reported only when no to-do items remain.
                    current_progress = getFirstPartProgressPercent(current_progress);
                    restoreKeyCallBack.onOperProgress(current_progress, progress_total);
                }
            } else {
                throw OkBusinessException.buildException("get_backup_key_info_failed_code", "获取备份密钥信息失败");
            }
        }
    }

    /***
     *
     * soc回调时向本地传递进度信息的回调
     */
    class HandleScheduleItemCallBack implements IHandleScheduleItemCallBack {
        /**
         * Fixed when the callback is built; it is not updated as the round advances.
         */
        private int current_progerss;
        private IUsecaseRestoreKeyCallBack restoreKeyCallBack;

        HandleScheduleItemCallBack(int current_progerss, IUsecaseRestoreKeyCallBack callBack) {
            this.current_progerss = current_progerss;
            this.restoreKeyCallBack = callBack;
        }

        /**
         * Forwards each done/total report from the schedule handler, together with the captured
         * base, to handleScheduleItemProgress.
         */
        @Override
        public void onOperProgress(int done, int total) {
            handleScheduleItemProgress(current_progerss, done, total, restoreKeyCallBack);
        }
    }

    /***
     * 每次回调时处理进度片段
     *
     * */
    private void handleScheduleItemProgress(int progress, int done, int total, IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        // Scales the round's fraction into 9 points using integer division, so total must be
        // positive. Example: done 2, total 3 gives 2 * 9 / 3 = 6.
        int current = done * progress_first_step / total;//当前进度
        // Once the base reaches 45, the value is pinned at 45. Otherwise the base is added: with
        // base 18 and the 6 above, 24 is reported.
        if (progress >= progress_first_percent)
            current = progress_first_percent;
        else
            current += progress;

        // This is reported against progress_total, as in the other progress calls of this class.
        restoreKeyCallBack.onOperProgress(current, progress_total);
    }

    /**
     * Same loop as the card-based method, but the KEK is decrypted on the chip, so no card PIN or
     * private key is needed; the bean is built here from the given BackupKek alone.
     */
    @Override
    public Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemForChipBackup(BackupKek backupKek, IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository, IUsecaseRestoreKeyCallBack restoreKeyCallBack) throws OkBusinessException, UnsupportedEncodingException {

        int current_progress = 0;
        // This bean receives only baKek and the plaintext KEK, so fields such as priKey or baAlg
        // keep whatever defaults the bean has.
        CheckCardVerifyCodeResBean checkCardVerifyCodeResBean = new CheckCardVerifyCodeResBean();
        checkCardVerifyCodeResBean.setBaKek(backupKek);
        restoreKeyCallBack.onOperStart();

        //解密出来的kek明文
        byte[] normalBacupKek = parseNormalBackupKekByChipPubKey(checkCardVerifyCodeResBean);
        checkCardVerifyCodeResBean.setNormalKekArray(normalBacupKek);

        BackupHandleScheduleInfo backupInfo = getBackupInfoForChipBackup(checkCardVerifyCodeResBean);

        while (true) {

            //查询待办事项
            QueryBackupSecretKeyReponse reponse = restoreKeyCloudStore.getBackupSecretKey(
                    backupKek.getSn(), "1");

            if (reponse != null) {
                //没有待办事项，返回密钥信息
                if (ObjectUtils.isListEmpty(reponse.getTodo())) {
                    ExtQueryBackupSecretKeyReponse extQueryBackupSecretKeyReponse = new ExtQueryBackupSecretKeyReponse();
                    extQueryBackupSecretKeyReponse.setQueryBackupSecretKeyReponse(reponse);
                    extQueryBackupSecretKeyReponse.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);

                    //处理完获取密钥这一步，返回45的处理进度
                    restoreKeyCallBack.onOperProgress(progress_first_percent, progress_total);

                    return Observable.just(extQueryBackupSecretKeyReponse);
                } else {
                    String appId = reponse.getTodo().get(0).getAppId();
                    backupInfo.setAppId(appId);
                    // The schedule handler's return code must be "0"; anything else ends the
                    // restore with post_schedule_respone_error.
                    String code = handleBackupScheduleItemRepository.handleScheduleItemSync(backupInfo, reponse.getTodo(), 0, new HandleScheduleItemCallBack(current_progress, restoreKeyCallBack));
                    if (!"0".equals(code)) {
                        throw OkBusinessException.buildException("post_schedule_respone_error", "待办事项处理服务器返回值非0");
                    }
                    current_progress = getFirstPartProgressPercent(current_progress);
                    restoreKeyCallBack.onOperProgress(current_progress, progress_total);
                }
            } else {
                throw OkBusinessException.buildException("get_backup_key_info_failed_code", "获取备份密钥信息失败");
            }
        }
    }

    /**
     * Same flow as the card-based method, but to-do items and keys are fetched through
     * getBackupSecretKeyPublic, which takes both the KEK's sn and its backupSn.
     */
    @Override
    public Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemPublic(CheckCardVerifyCodeResBean bean, String verifyCode, IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository, IUsecaseRestoreKeyCallBack restoreKeyCallBack) throws OkBusinessException, UnsupportedEncodingException {

        int current_progress = 0;
        restoreKeyCallBack.onOperStart();
        //解密出来的kek明文
        byte[] normalBacupKek = parseNormalBacupKek(bean, verifyCode);
        bean.setNormalKekArray(normalBacupKek);

        // getBackupInfo reads the plaintext KEK from the bean, so this must follow
        // setNormalKekArray.
        BackupHandleScheduleInfo backupInfo = getBackupInfo(bean, verifyCode);

        while (true) {
            //查询待办事项
            QueryBackupSecretKeyReponse reponse = restoreKeyCloudStore.getBackupSecretKeyPublic(
                    bean.getBaKek().getSn(), bean.getBaKek().getBackupSn(), "1");
            // As elsewhere, a null response is fatal, while an empty to-do list returns the keys
            // with progress at 45.
            if (reponse != null) {
                //没有待办事项，返回密钥信息
                if (ObjectUtils.isListEmpty(reponse.getTodo())) {
                    ExtQueryBackupSecretKeyReponse extQueryBackupSecretKeyReponse = new ExtQueryBackupSecretKeyReponse();
                    extQueryBackupSecretKeyReponse.setQueryBackupSecretKeyReponse(reponse);
                    extQueryBackupSecretKeyReponse.setCheckCardVerifyCodeResBean(bean);

                    //处理完获取密钥这一步，返回45的处理进度
                    restoreKeyCallBack.onOperProgress(progress_first_percent, progress_total);

                    return Observable.just(extQueryBackupSecretKeyReponse);
                } else {
                    String appId = reponse.getTodo().get(0).getAppId();
                    backupInfo.setAppId(appId);
                    String code = handleBackupScheduleItemRepository.handleScheduleItemSync(backupInfo, reponse.getTodo(), 0, new HandleScheduleItemCallBack(current_progress, restoreKeyCallBack));
                    if (!"0".equals(code)) {
                        throw OkBusinessException.buildException("post_schedule_respone_error", "待办事项处理服务器返回值非0");
                    }
                    current_progress = getFirstPartProgressPercent(current_progress);
                    restoreKeyCallBack.onOperProgress(current_progress, progress_total);
                }
            } else {
                throw OkBusinessException.buildException("get_backup_key_info_failed_code", "获取备份密钥信息失败");
            }
        }
    }

    /**
     * Like the public variant but uses getBackupSecretKeyPrivate, and kekType chooses how the
     * backup KEK is recovered (see getBacupKek).
     */
    @Override
    public Observable<ExtQueryBackupSecretKeyReponse> queryBackupSecretKeyHandleScheduleItemPrivate(CheckCardVerifyCodeResBean bean, String verifyCode, int kekType, IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository, IUsecaseRestoreKeyCallBack restoreKeyCallBack) throws OkBusinessException, UnsupportedEncodingException, OkVerifySignFailedException, OkEncDecException {


        int current_progress = 0;
        restoreKeyCallBack.onOperStart();
        // The decrypted KEK is set before getBackupInfo copies it; either decryption path throws
        // rather than returning a partial key.
        bean.setNormalKekArray(getBacupKek(bean, verifyCode, kekType));
        BackupHandleScheduleInfo backupInfo = getBackupInfo(bean, verifyCode);

        while (true) {
            //查询待办事项
            QueryBackupSecretKeyReponse reponse = restoreKeyCloudStore.getBackupSecretKeyPrivate(
                    bean.getBaKek().getSn(), bean.getBaKek().getBackupSn(), "1");
            if (reponse != null) {
                //没有待办事项，返回密钥信息
                if (ObjectUtils.isListEmpty(reponse.getTodo())) {
                    ExtQueryBackupSecretKeyReponse extQueryBackupSecretKeyReponse = new ExtQueryBackupSecretKeyReponse();
                    extQueryBackupSecretKeyReponse.setQueryBackupSecretKeyReponse(reponse);
                    extQueryBackupSecretKeyReponse.setCheckCardVerifyCodeResBean(bean);

                    //处理完获取密钥这一步，返回45的处理进度
                    restoreKeyCallBack.onOperProgress(progress_first_percent, progress_total);

                    return Observable.just(extQueryBackupSecretKeyReponse);
                } else {
                    String appId = reponse.getTodo().get(0).getAppId();
                    backupInfo.setAppId(appId);
                    String code = handleBackupScheduleItemRepository.handleScheduleItemSync(backupInfo, reponse.getTodo(), 0, new HandleScheduleItemCallBack(current_progress, restoreKeyCallBack));
                    if (!"0".equals(code)) {
                        throw OkBusinessException.buildException("post_schedule_respone_error", "待办事项处理服务器返回值非0");
                    }
                    current_progress = getFirstPartProgressPercent(current_progress);
                    restoreKeyCallBack.onOperProgress(current_progress, progress_total);
                }
            } else {
                throw OkBusinessException.buildException("get_backup_key_info_failed_code", "获取备份密钥信息失败");
            }
        }
    }

    /**
     * kekType 0 decrypts with the card's private key and verify code; every other value decrypts
     * kekEncKey with the device's own SOC KEK, and the bean's encKekId must match that KEK's id.
     */
    private byte[] getBacupKek(CheckCardVerifyCodeResBean bean, String verifyCode, int kekType) throws UnsupportedEncodingException, OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        if (kekType == 0) {
            return parseNormalBacupKek(bean, verifyCode);
        } else {
            return kekDecKek(bean.getEncKekId(), bean.getKekEncKey());
        }
    }


    /**
     * 解密出来的kek明文
     */
    private byte[] parseNormalBacupKek(CheckCardVerifyCodeResBean bean, String verifyCode) throws UnsupportedEncodingException, OkBusinessException {
        // Decrypts the backup KEK with the card: encKEK and priKey are Base64 strings, and
        // verifyCode is a hex string turned into raw bytes.
        BackupKek baKek = bean.getBaKek();
        String eKEK = baKek.getEncKEK();
        byte[] bytesEKEK = Base64.decode(eKEK.getBytes("UTF-8"));//base64解码eKEK密文
        byte[] bytesPriKey = Base64.decode(bean.getPriKey().getBytes("UTF-8"));//base64解码私钥

        // verifyCode must be valid hex; its bytes are passed to decBackupKEK as the card PIN.
        byte[] byteCardPin = ConvertUtil.hexStringToBytes(verifyCode);

        // The KEK's algorithm comes from the backup's key algorithm, and the PIN protection
        // algorithm from the card's prAlg.
        String sk_type = CipherSuitSuper.getSyncKeyType(baKek.getBackupKeyAlg());//获取备份设备kek的算法标识

        String backupPinEncKeyType = CipherSuitSuper.getbackupCardProtectKeyType(bean.getPrAlg());

        KEKResultBean decBackupKEK = kekBackupRepository.decBackupKEK(bytesEKEK, bytesPriKey, sk_type, byteCardPin, backupPinEncKeyType);

        // Any non-zero ret is fatal, and its value is appended to the message to help tell
        // failures apart.
        if (decBackupKEK.ret != 0) {
            throw OkBusinessException.buildException("dec_backkek_fail_code", "解密备份设备kek失败" + " : " + decBackupKEK.ret);
        }
        // On success the repository returns the plaintext KEK bytes in value.
        return (byte[]) decBackupKEK.value;
    }

    /**
     * 解密出来的kek明文
     */
    private byte[] parseNormalBackupKekByChipPubKey(CheckCardVerifyCodeResBean bean) throws UnsupportedEncodingException, OkBusinessException {
        // Decrypts encKEK inside the chip, so no card private key is involved.
        String eKEK = bean.getBaKek().getEncKEK();
        //base64解码eKEK密文
        byte[] bytesEKEK = Base64.decode(eKEK.getBytes("UTF-8"));

        //获取pin码
        String[] pin = new String[1];
        // The PIN is written into pin[0]; a non-zero return means none was obtained and the
        // restore stops.
        int ret = CKMSChip.getInstance().uniteGetPin(0x11, pin);
        if (ret != 0) {
            throw OkBusinessException.buildException("pin_is_null", "PIN码为空");
        }

        //pubkey 非对称加密类型 0x06,SGD_SK_SM2 SM2算法
        byte[] kek = new byte[512];
        // 512-byte output buffer; the chip writes the real plaintext length to len[0].
        int len[] = new int[1];
        ret = CKMSChip.getInstance().SM2Decrypt(0x11, pin[0], 6, 1, bytesEKEK, bytesEKEK.length, kek, len);
        if (ret != 0) {
            throw OkBusinessException.buildException("dec_backkek_fail_code", "解密备份设备kek失败");
        }
        // Trims the buffer to len[0] bytes so that only the plaintext KEK is returned.
        return Arrays.copyOf(kek, len[0]);
    }

    /**
     * Decrypts a KEK that was encrypted under this device's SOC KEK, after checking that the
     * stored SOC KEK is the one that was used.
     */
    private byte[] kekDecKek(String kekid, String eKEK) throws OkBusinessException, OkVerifySignFailedException, OkEncDecException {
        String socAppId = configCache.get().get("socAPPID");
        Kek socK = getKekRepository.getKekRepositorySoc(socAppId);
        // Fails if the SOC KEK is missing, has no encrypted body, or its id differs from kekid,
        // since the wrong KEK could not decrypt eKEK.
        if (socK == null || TextUtils.isEmpty(socK.getEncKEK()) || !socK.getKekID().equals(kekid)) {
            throw OkBusinessException.buildException("get_kek_fail", "获取kek失败");
        }
        // The SOC app id is passed for both app id arguments, and the stored encrypted SOC KEK
        // unwraps eKEK.
        return getKekRepository.kekDecKek(socAppId, socAppId, eKEK, socK.getEncKEK());

    }


    /**
     * Copies the backup KEK's identifiers, plaintext KEK and algorithms into a schedule info;
     * appId starts empty and callers set it per to-do batch or per app.
     */
    private BackupHandleScheduleInfo getBackupInfo(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, String cardPIN) {

        BackupHandleScheduleInfo backupInfo = new BackupHandleScheduleInfo();
        backupInfo.setAppId("");
        backupInfo.setBackupChipID(checkCardVerifyCodeResBean.getBaKek().getCiD());
        backupInfo.setBackupChipSn(checkCardVerifyCodeResBean.getBaKek().getSn());
        backupInfo.setBackupChipKekID(checkCardVerifyCodeResBean.getBaKek().getKekID());
        // Copies the array reference from the bean, so the plaintext KEK must already be set.
        backupInfo.setBackupChipKek(checkCardVerifyCodeResBean.getNormalKekArray());
        backupInfo.setBackupChipKekAlg(checkCardVerifyCodeResBean.getBaKek().getKekAlg());
        backupInfo.setBackupSn(checkCardVerifyCodeResBean.getBaKek().getBackupSn());
        backupInfo.setBackupKeyAlg(checkCardVerifyCodeResBean.getBaAlg());

        return backupInfo;
    }

    /**
     * Builds the same fields as getBackupInfo, for the chip-based flow, which has no card PIN.
     */
    private BackupHandleScheduleInfo getBackupInfoForChipBackup(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {

        BackupHandleScheduleInfo backupInfo = new BackupHandleScheduleInfo();
        backupInfo.setAppId("");
        backupInfo.setBackupChipID(checkCardVerifyCodeResBean.getBaKek().getCiD());
        backupInfo.setBackupChipSn(checkCardVerifyCodeResBean.getBaKek().getSn());
        backupInfo.setBackupChipKekID(checkCardVerifyCodeResBean.getBaKek().getKekID());
        backupInfo.setBackupChipKek(checkCardVerifyCodeResBean.getNormalKekArray());
        backupInfo.setBackupChipKekAlg(checkCardVerifyCodeResBean.getBaKek().getKekAlg());
        backupInfo.setBackupSn(checkCardVerifyCodeResBean.getBaKek().getBackupSn());
        backupInfo.setBackupKeyAlg(checkCardVerifyCodeResBean.getBaAlg());

        return backupInfo;
    }


    /**
     * 计算恢复当前设备的密钥及云端数据的操作
     */
    @Override
    public RestoreKeyRequest restoreBackupKeyByCurrentDev(QueryBackupSecretKeyReponse queryBackupSecretKeyReponse, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, IUsecaseRestoreKeyCallBack restoreKeyCallBack) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException, UnsupportedEncodingException {
        // Builds the upload request: the backup KEK re-encrypted under this device's SOC KEK,
        // plus, for each app, the entity groups and wrap keys converted for this device.
        RestoreKeyRequest restoreKeyRequest = new RestoreKeyRequest();

        List<RestoreSecretKey> secretKeys = new ArrayList<>();

        Kek socK = getKekRepository.getKekRepositorySoc(configCache.get().get("socAPPID"));

        // Base64 result of wrapping the plaintext backup KEK with the current SOC KEK; its id is
        // sent alongside so the encryption can be matched to its key.
        String encKek = encBackupKek(socK, checkCardVerifyCodeResBean.getNormalKekArray(), getSocAppId());

        restoreKeyRequest.setEncKek(encKek);
        restoreKeyRequest.setEncKekId(socK.getKekID());

        // Each RestoreKeyBean is one app with its suit and the signed entities to restore.
        List<RestoreKeyBean> restoreKeyBeans = queryBackupSecretKeyReponse.getSecretKeys();

        // Starts just above the first phase at 46.
        int current_progress = progress_first_percent + 1;
        restoreKeyCallBack.onOperProgress(current_progress, progress_total);
        // Splits the 45-point second phase over the apps by integer division, or uses 1 when there
        // are none. Example: 4 apps give a step of 11.
        int progress_second_step = restoreKeyBeans.size() > 0 ? progress_second_percent / restoreKeyBeans.size() : 1;
        for (RestoreKeyBean restoreKeyBean : restoreKeyBeans) {
            RestoreSecretKey restoreSecretKey = new RestoreSecretKey();

            String appId = restoreKeyBean.getAppId();
            //添加恢复秘钥所在的应用的加密套件
            short appSuit = (short) restoreKeyBean.getSuit();
            // The app's cipher suit is registered before its signatures are verified; an
            // unsupported suit (first == -1) stops the whole restore.
            if (CipherSuitManager.setCipherSuit(context, appId, appSuit).first == -1) {
                throw OkBusinessException.buildException("cipher_suit_not_support", "该加密套件暂时不支持");
            }

            List<ExtEntityInfoWithSignature> extEntityInfoWithSignatureList = restoreKeyBean.getEntities();
            restoreSecretKey.setAppId(appId);
            // May create sync keys and re-sign cell groups for this app, and throws on any
            // verification or conversion failure.
            restoreSecretKey.setEntities(getRestoreEntityList(checkCardVerifyCodeResBean, socK, appId, extEntityInfoWithSignatureList));

            secretKeys.add(restoreSecretKey);

            // With 4 apps the values are 57, 68, 79, and then 90 capped to 89, so only the line
            // after the loop reports the full 90.
            current_progress = getSecondPartProgressPercent(current_progress, progress_second_step, progress_first_percent + progress_second_percent);
            restoreKeyCallBack.onOperProgress(current_progress, progress_total);
        }

        restoreKeyRequest.setSecretKeys(secretKeys);
        // Reports 90 even when the list is empty and the loop sent nothing.
        restoreKeyCallBack.onOperProgress(progress_first_percent + progress_second_percent, progress_total);
        return restoreKeyRequest;
    }

    /**
     * Adds one step and holds the result one below upper_limit so the end of the phase is reported
     * separately.
     */
    private int getSecondPartProgressPercent(int current_progress, int progress_second_step, int upper_limit) {
        current_progress += progress_second_step;
        if (current_progress >= upper_limit) {
            current_progress = upper_limit - 1;
        }
        return current_progress;
    }

    /**
     * Adds 9 and clamps to 44. Example: 36 + 9 = 45, which is held at 44.
     */
    private int getFirstPartProgressPercent(int current_progress) {
        current_progress += progress_first_step;
        if (current_progress >= progress_first_percent) {
            current_progress = progress_first_percent - 1;
        }
        return current_progress;
    }

    /**
     * Produces one RestoreEntityInfo per signed entity, marking in each one whether this device
     * was already in the entity's cell group.
     */
    private List<RestoreEntityInfo> getRestoreEntityList(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, Kek socK, String appId, List<ExtEntityInfoWithSignature> extEntityInfoWithSignatureList) throws OkVerifySignFailedException, OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        List<RestoreEntityInfo> restoreEntityInfoList = new ArrayList<>();

        for (ExtEntityInfoWithSignature entity : extEntityInfoWithSignatureList) {
            RestoreEntityInfo restoreEntityInfo = new RestoreEntityInfo();

            Signature entityCGSignature = entity.getCellGroup();
            // The cell group is verified with the app's signature before its chip list is read.
            CellGroup entityCG = signatureImp.getDataFromSignature4Soc(entityCGSignature, CellGroup.class, appId, true);

            // When this device's chip is absent, a sync key pair is created for the group and the
            // device is added, giving in = 0. Otherwise the existing membership is updated, giving
            // in = 1.
            if (!cellGroupRepository.isCurrentDevInChipList(entityCG.getChipInfos())) {
                //自己的芯片sn列表中不包含当前芯片，说明在当前设备的密钥不存在
                //生成sk同步秘钥(polyinfo)
                //针对该实体分组生成同步密钥
                ExtSyncKey syncKey = syncKeyRepository.createSyncKeySync(appId, entityCG.getCgID(), socK, signatureImp);
                SkPubKey skPubKey = syncKey.getSkPubKey();
                restoreEntityInfo.setSyncPriKey(syncKey.getSkPriKeySign());
                restoreEntityInfo.setSyncPubKey(syncKey.getSkPubKeySign());

                //修改实体组，添加当前设备（polyinfo）
                Signature newEntityCG = cellGroupRepository.addCurrentDev2CellGroup4Restore(
                        checkCardVerifyCodeResBean.getBaKek().getSn(), appId, skPubKey, entityCG);
                // The rebuilt group is keyed by the backup KEK's sn and the new sync public key,
                // and it replaces the original signed group in the upload.
                restoreEntityInfo.setCellGroup(newEntityCG);
                restoreEntityInfo.setIn(0);

            } else {
                //如果是在自己的sn列表中，则更新自己的密钥列表信息，并返回
                //更新实体组设备列表中自己的wrapkey版本为自己的最小版本号
                Signature currentEntityCGSignature = updateCurrentDevInfo(appId, entityCG, entity);
                restoreEntityInfo.setCellGroup(currentEntityCGSignature);
                restoreEntityInfo.setIn(1);
            }

            //对备份的kek密钥解密，然后使用当前芯片的公钥加密，用于上传
            List<ExtKekWrapKeyInfoWithSignature> extKekWrapKeyInfos = entity.getKekWrapKeyInfos();
            // Runs for both cases, so every entity's wrap keys are re-wrapped for this device.
            restoreEntityInfo.setKekWrapKey(convert2kekWrapKey4Backup(appId, entityCG.getCgID(), checkCardVerifyCodeResBean, extKekWrapKeyInfos, socK));

            restoreEntityInfoList.add(restoreEntityInfo);
        }
        return restoreEntityInfoList;
    }

    /**
     * Brings this device's swkver in the cell group down to the oldest wrap key version in the
     * backup, and re-signs the group only when a change is made.
     */
    private Signature updateCurrentDevInfo(String appId, CellGroup entityCG, ExtEntityInfoWithSignature extEntityInfoWithSignature) throws OkBusinessException, UnsupportedEncodingException, OkEncDecException {
        List<ChipInfos> chipInfosList = entityCG.getChipInfos();
        // Looks up this device's entry using the chip SN stored for the identity in the app auth
        // cache.
        ChipInfo4Entity chipInfo4Entity = cellGroupRepository.getDevChipInfo4Entity(chipInfosList, appAuthCache.getChipSN4Identity());
        // An index of -2 marks a failed lookup and aborts the restore.
        if (chipInfo4Entity.getIndexInEntityChiplist() == -2) {
            throw OkBusinessException.buildException("query_swker_fail_code", "恢复流程，查询设备密钥能力失败");
        }
        int wrapkeyMinVersion = getEarliestWrapkeyVersion(extEntityInfoWithSignature.getKekWrapKeyInfos());
        // swkver is a decimal string. Example: wrap key versions 3, 1 and 2 give a minimum of 1;
        // with swkver "2", 1 < 2, so the entry becomes "1".
        if (wrapkeyMinVersion < Integer.valueOf(chipInfo4Entity.getChipInfos().getSwkver())) {
            int index = chipInfo4Entity.getIndexInEntityChiplist();
            chipInfosList.get(index).setSwkver(String.valueOf(wrapkeyMinVersion));
            // A change sets ut to the current time in milliseconds and raises cgVer by one, for
            // example "7" to "8", before re-signing.
            entityCG.setUt(String.valueOf(System.currentTimeMillis()));
            entityCG.setCgVer(String.valueOf((Long.valueOf(entityCG.getCgVer()) + 1)));
            return signatureImp.getSignature(appId, entityCG);
        } else {
            // With nothing to lower, the original signed group is returned unchanged, with no new
            // signature and no version bump.
            return extEntityInfoWithSignature.getCellGroup();
        }
    }

    private int getEarliestWrapkeyVersion(List<ExtKekWrapKeyInfoWithSignature> extKekWrapKeyInfos) {
        //取出最早的wrapkey版本
        //以第一个秘钥的版本为初始值
        KekWrapKey currentKekWrapKey = extKekWrapKeyInfos.get(0).getKekWrapKey();
        // Expects at least one entry, since get(0) on an empty list throws; wkVer must parse as a
        // decimal int.
        int currentWrapkeyVersion = Integer.valueOf(currentKekWrapKey.getWkVer()).intValue();
        int tempWrapkeyVersion = currentWrapkeyVersion;

        // Linear scan for the smallest version; the first entry is compared again, which does not
        // change the result.
        for (ExtKekWrapKeyInfoWithSignature extKekWrapKeyInfo : extKekWrapKeyInfos) {
            KekWrapKey kekWrapKey = extKekWrapKeyInfo.getKekWrapKey();
            int wrapkeyVersion = Integer.valueOf(kekWrapKey.getWkVer()).intValue();
            if (wrapkeyVersion < tempWrapkeyVersion) {
                tempWrapkeyVersion = wrapkeyVersion;
            }
        }
        return tempWrapkeyVersion;
    }

    /**
     * Verifies each backed-up wrap key and re-wraps it under kekNew; the output list has the same
     * order and length as the input or the method throws.
     */
    private List<KekWrapKey> convert2kekWrapKey4Backup(String appId, String entityCGId, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, List<ExtKekWrapKeyInfoWithSignature> extKekWrapKeyInfos, Kek kekNew) throws OkVerifySignFailedException, OkEncDecException, OkBusinessException, UnsupportedEncodingException {
        List<KekWrapKey> kekWrapKeyList = new ArrayList<>();

        // The schedule info is rebuilt from the bean so that EntityDevSecInfo holds the backup KEK
        // and ids for this app and entity.
        BackupHandleScheduleInfo currentQueryInfo = getBackupInfo(checkCardVerifyCodeResBean, "");
        currentQueryInfo.setAppId(appId);
        EntityDevSecInfo entityDevSecInfo = EntityDevSecInfo.getEntityDevSecInfo(currentQueryInfo);
        entityDevSecInfo.setEntityId(entityCGId);
        for (ExtKekWrapKeyInfoWithSignature extKekWrapKeyInfo : extKekWrapKeyInfos) {
            try {
                //验签kekwrapkey中的wrapkey
                WrapKey wrapKey = signatureImp.getDataFromSignature4Soc(extKekWrapKeyInfo.getWrapKey(), WrapKey.class, entityDevSecInfo.getAppId(), false);
                KekWrapKey kekWrapKey = extKekWrapKeyInfo.getKekWrapKey();

                //验证wrapkey和kekwrapkey中包含的wrapkey的一致性
                if (!wrapKeyRepository.isCompareHashWpk2HashKekWpk(entityDevSecInfo, wrapKey, kekWrapKey)) {
                    // A hash mismatch between the signed wrap key and the one inside kekWrapKey
                    // stops the restore.
                    throw OkBusinessException.buildException("check_wrap_wrapkey_hash_fail", "校验封装密钥hash失败");
                }
                // Produces a KekWrapKey for the current SOC KEK from the verified pair.
                KekWrapKey wpkByCurrSoc = wrapKeyRepository.convert2CurrentKekWrapkey4Soc(entityDevSecInfo, kekWrapKey, wrapKey, kekNew);
                kekWrapKeyList.add(wpkByCurrSoc);
            } catch (OkVerifySignFailedException e) {
                e.printStackTrace();
                throw e;
            } catch (OkEncDecException e) {
                e.printStackTrace();
                throw e;
            } catch (OkBusinessException e) {
                e.printStackTrace();
                throw e;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return kekWrapKeyList;
    }

    /**
     * Wraps the plaintext backup KEK with the current device's KEK and returns the result as a
     * Base64 UTF-8 string.
     */
    private String encBackupKek(Kek socK, byte[] normalBacupKek, String socAppId) throws UnsupportedEncodingException, OkBusinessException {
        // The stored SOC KEK is Base64 text and is decoded to its encrypted bytes before use.
        byte[] bytesEKEK = Base64.decode(socK.getEncKEK().getBytes("UTF-8"));//base64解码eKEK密文
        KEKResultBean kekResultBean = kekBackupRepository.kekEncKEK(socAppId, socAppId, normalBacupKek, bytesEKEK);
        // Success needs ret 0 and a non-null value; anything else throws
        // enc_backkek_by_kek_fail_code.
        if (kekResultBean.ret == 0 && kekResultBean.value != null) {
            String encBackupKek = new String(Base64.encode((byte[]) kekResultBean.value), "UTF-8");
            return encBackupKek;
        } else {
            throw OkBusinessException.buildException("enc_backkek_by_kek_fail_code", "当前设备kek加密备份设备kek失败");
        }
    }

    /**
     * 上传重新加密后的密钥到公钥到对应的soc端
     */
    @Override
    public boolean uploadRestoreKey(String appId, RestoreKeyRequest resotreKeyRequestCurrent, IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        // Reports 95 (45 + 45 + 10 / 2) before sending the request. Returns true whenever the
        // store call finishes without throwing.
        restoreKeyCallBack.onOperProgress(progress_first_percent + progress_second_percent + progress_third_percent / 2, progress_total);
        restoreKeyCloudStore.upLoadRestoreKey(appId, resotreKeyRequestCurrent);
        return true;
    }

    /**
     * Public variant of the upload, addressed by deviceId as well; same 95 progress report and
     * same true result.
     */
    @Override
    public boolean uploadRestoreKeyPublic(String appId, String deviceId, RestoreKeyRequest resotreKeyRequestCurrent, IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        restoreKeyCallBack.onOperProgress(progress_first_percent + progress_second_percent + progress_third_percent / 2, progress_total);
        restoreKeyCloudStore.upLoadRestoreKeyPublic(appId, deviceId, resotreKeyRequestCurrent);
        return true;
    }

    /**
     * Private variant of the upload, with the same progress value and return behaviour as the
     * public one.
     */
    @Override
    public boolean uploadRestoreKeyPrivate(String appId, String deviceId, RestoreKeyRequest resotreKeyRequestCurrent, IUsecaseRestoreKeyCallBack restoreKeyCallBack) {
        restoreKeyCallBack.onOperProgress(progress_first_percent + progress_second_percent + progress_third_percent / 2, progress_total);
        restoreKeyCloudStore.upLoadRestoreKeyPrivate(appId, deviceId, resotreKeyRequestCurrent);
        return true;
    }

    /**
     * Returns restore records from the local store, or from the cloud when refresh is asked for or
     * nothing is stored.
     */
    @Override
    public Observable<List<RestoreRecord>> getRestoreRecord(boolean restoreFlush) {

        return Observable.just(restoreFlush)
                .flatMap(new Func1<Boolean, Observable<List<RestoreRecord>>>() {
                    @Override
                    public Observable<List<RestoreRecord>> call(Boolean aBoolean) {
                        // Refresh emits null so the next step treats it like an empty cache and
                        // goes to the cloud.
                        if (aBoolean) return Observable.just(null);//刷新，从服务器获取
                        else return Observable.just(restoreRecordStore.getAllRecord());
                    }
                })
                .flatMap(new Func1<List<RestoreRecord>, Observable<List<RestoreRecord>>>() {
                    @Override
                    public Observable<List<RestoreRecord>> call(List<RestoreRecord> restoreRecordList) {
                        // Both null and an empty list fall through to the cloud fetch.
                        if (restoreRecordList == null || restoreRecordList.size() == 0) {
                            return restoreKeyCloudStore.getRestoreRecord()
                                    .flatMap(new Func1<List<RestoreRecord>, Observable<List<RestoreRecord>>>() {
                                        @Override
                                        public Observable<List<RestoreRecord>> call(
                                                List<RestoreRecord> restoreRecords) {
                                            // Replaces the local table with the cloud result
                                            // before emitting it, so the next non-refresh call is
                                            // served from it.
                                            restoreRecordStore.clearTableAndSave(restoreRecords);
                                            return Observable.just(restoreRecords);
                                        }
                                    });
                        } else {
                            return Observable.just(restoreRecordList);
                        }
                    }
                });
    }

    /**
     * Same cache-or-cloud logic as getRestoreRecord, for region restore records and their own
     * table.
     */
    @Override
    public Observable<List<RegionRecordItem>> getRegionRestoreRecord(boolean restoreFlush) {

        return Observable.just(restoreFlush)
                .flatMap(new Func1<Boolean, Observable<List<RegionRecordItem>>>() {
                    @Override
                    public Observable<List<RegionRecordItem>> call(Boolean aBoolean) {
                        // null here triggers the cloud fetch in the next step.
                        if (aBoolean) return Observable.just(null);//刷新，从服务器获取
                        else return Observable.just(restoreRecordStore.getAllRegionRecord());
                    }
                })
                .flatMap(new Func1<List<RegionRecordItem>, Observable<List<RegionRecordItem>>>() {
                    @Override
                    public Observable<List<RegionRecordItem>> call(List<RegionRecordItem> restoreRecordList) {
                        if (restoreRecordList == null || restoreRecordList.size() == 0) {
                            return restoreKeyCloudStore.getRegionRestoreRecord()
                                    .flatMap(new Func1<List<RegionRecordItem>, Observable<List<RegionRecordItem>>>() {
                                        @Override
                                        public Observable<List<RegionRecordItem>> call(
                                                List<RegionRecordItem> restoreRecords) {
                                            // The whole region table is cleared and refilled from
                                            // the cloud result.
                                            restoreRecordStore.clearTableAndSaveRegion(restoreRecords);
                                            return Observable.just(restoreRecords);
                                        }
                                    });
                        } else {
                            return Observable.just(restoreRecordList);
                        }
                    }
                });
    }

    /**
     * Fetches from the cloud store a map of app id to cipher suit for the given backup unit.
     */
    @Override
    public HashMap<String, Integer> getBackupAppSuit(String keyBackUnit) {
        return restoreKeyCloudStore.getBackupAppSuit(keyBackUnit);
    }

    /**
     * 判断恢复设备是否支持密钥所在的应用的加密方式
     */
    @Override
    public Observable<Boolean> isSuitSupport(HashMap<String, Integer> keySuit) {
        // True only if every app's suit can be registered; the check stops at the first
        // unsupported app.
        boolean isSupport = true;

        Iterator<String> iterator = keySuit.keySet().iterator();
        while (iterator.hasNext()) {
            String appId = iterator.next();
            // The Integer is narrowed to a short, and the suit is registered as a side effect of
            // the check.
            int suit = keySuit.get(appId).shortValue();

            //如果当前所安装的CKMS，不支持被备份密钥所在应用的加密方式，则不能进行密钥恢复
            if (CipherSuitManager.setCipherSuit(context, appId, (short) suit).first == -1) {
                // Apps visited before a failure keep their registered suits.
                isSupport = false;
                break;
            }
        }

        return Observable.just(isSupport);
    }

    /**
     * Blocking twin of isSuitSupport with the same early exit and the same side effect of
     * registering each app's suit.
     */
    @Override
    public Boolean isSuitSupportSync(HashMap<String, Integer> keySuit) {
        boolean isSupport = true;

        Iterator<String> iterator = keySuit.keySet().iterator();
        while (iterator.hasNext()) {
            String appId = iterator.next();
            int suit = keySuit.get(appId).shortValue();

            //如果当前所安装的CKMS，不支持被备份密钥所在应用的加密方式，则不能进行密钥恢复
            if (CipherSuitManager.setCipherSuit(context, appId, (short) suit).first == -1) {
                isSupport = false;
                break;
            }
        }

        return isSupport;
    }

    /**
     * Delegates to the cloud store for the private domain of the given backup unit.
     */
    @Override
    public Observable<RecoveryPrivateDomainBean> getPrivateRegions(String keyBackUnit) {
        return restoreKeyCloudStore.getPrivateRegionsClound(keyBackUnit);
    }

    /**
     * Delegates to the cloud store for the regions of one private domain in a backup unit.
     */
    @Override
    public Observable<List<RegionItem>> getPrivateRegions(String domainId, String keyBackUnit) {
        return restoreKeyCloudStore.getPrivateRegionsClound(domainId, keyBackUnit);
    }

    /**
     * Reads the same socAPPID config entry that other methods read inline.
     */
    private String getSocAppId() {
        return configCache.get().get("socAPPID");
    }
}
