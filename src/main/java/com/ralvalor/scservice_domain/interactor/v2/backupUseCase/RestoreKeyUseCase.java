/*
 * Restores backup keys for a card in one reactive chain. restoreKey stores the verify-code result,
 * the backup protect key and the progress callback in fields, and buildUseCaseObservable reads
 * them later. The inputs are checked first. The chain then asks the key restore repository whether
 * the cipher suite for the card's BaKek serial is supported, queries the backup secret keys, turns
 * them into a RestoreKeyRequest for the current device, uploads it and emits the upload's boolean.
 * Checked exceptions become error observables, and the callback gets progress and completion after
 * the upload step.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.IRestoreKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.ExtQueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.functions.Func1;

public class RestoreKeyUseCase extends SupperBackupRestoreUseCase<Boolean> implements IRestoreKey {


    /**
     * Verify-code result whose BaKek, private key and algorithm must be present. It is set only
     * through restoreKey.
     */
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;

    /**
     * Protect key passed to the secret-key query. It must be non-empty for the chain to run.
     */
    private String                     backupProtectKey;

    private IKeyRestoreRepsitory keyRestoreRepsitory;

    private IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository;

    /**
     * Receives progress and completion. It is passed to each repository step and is also called
     * directly after the upload.
     */
    private IUsecaseRestoreKeyCallBack restoreKeyCallBack;

    @Inject
    RestoreKeyUseCase(@Named("thread_executor_soc") IThreadExecutor threadExecutor,
                      IPostExecutionThread postExecutionThread,
                      IHandleBackupScheduleItemRepository handleBackupScheduleItemRepository,
                      IKeyRestoreRepsitory keyRestoreRepsitory) {
        super(threadExecutor, postExecutionThread);
        this.handleBackupScheduleItemRepository = handleBackupScheduleItemRepository;
        this.keyRestoreRepsitory = keyRestoreRepsitory;
    }


    /**
     * 校验加密套件后查询备份密钥，用当前设备组装恢复请求并上传
     */
    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        //判断传入的参数
        if (!checkParamValid(checkCardVerifyCodeResBean, backupProtectKey)) {
            return ObservableLog.error(OkClientException.buildException("params_error",
                    "传入参数错误"));
        }

        LogUtil.getUtils().d("queryBackupSecretKeyHandleScheduleItem");
        // Starting from a dummy value moves the repository calls into flatMap, so they run on
        // subscription and on the subscriber's scheduler, not while the observable is built. The
        // parameter check above runs at build time.
        return Observable.just("")
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // The suite map is looked up by the BaKek serial and handed straight to
                        // isSuitSupport, whose Observable<Boolean> drives the next step.
                        HashMap<String, Integer> supportSuit = keyRestoreRepsitory.getBackupAppSuit(checkCardVerifyCodeResBean.getBaKek().getSn());

                        return keyRestoreRepsitory.isSuitSupport(supportSuit);

                    }
                })

                .flatMap(new Func1<Boolean, Observable<ExtQueryBackupSecretKeyReponse>>() {
                    @Override
                    public Observable<ExtQueryBackupSecretKeyReponse> call(Boolean aBoolean) {
                        // A false answer ends the chain with cipher_suit_not_support before any
                        // key query is made.
                        if (!aBoolean) {
                            return ObservableLog.error(OkBusinessException.buildException("cipher_suit_not_support",
                                    "该加密套件暂时不支持"));
                        }
                        try {
                            // Func1.call cannot throw checked exceptions, so the catch below turns
                            // them into an error observable that reaches the subscriber's onError.
                            return keyRestoreRepsitory.queryBackupSecretKeyHandleScheduleItem(checkCardVerifyCodeResBean, backupProtectKey, handleBackupScheduleItemRepository, restoreKeyCallBack);
                        } catch (OkBusinessException | UnsupportedEncodingException okBusinessException) {
                            okBusinessException.printStackTrace();
                            return ObservableLog.error(okBusinessException);
                        }
                    }
                })
                .flatMap(new Func1<ExtQueryBackupSecretKeyReponse, Observable<RestoreKeyRequest>>() {
                    @Override
                    public Observable<RestoreKeyRequest> call(ExtQueryBackupSecretKeyReponse extQueryBackupSecretKeyReponse) {
                        QueryBackupSecretKeyReponse queryBackupSecretKeyReponse = extQueryBackupSecretKeyReponse.getQueryBackupSecretKeyReponse();
                        // An empty key list is swapped for a new ArrayList, so the request builder
                        // always receives a list object.
                        if (ObjectUtils.isListEmpty(queryBackupSecretKeyReponse.getSecretKeys())) {
                            queryBackupSecretKeyReponse.setSecretKeys(new ArrayList<>());
                        }
                        //secretKeys为空时仍然组装请求参数，将空的数据上传上去
                        RestoreKeyRequest restoreKeyRequest = null;
                        try {
                            // Builds the request with the verify-code bean carried inside the
                            // query response, not with the field.
                            restoreKeyRequest = keyRestoreRepsitory.restoreBackupKeyByCurrentDev(queryBackupSecretKeyReponse, extQueryBackupSecretKeyReponse.getCheckCardVerifyCodeResBean(), restoreKeyCallBack);
                        } catch (OkVerifySignFailedException | OkEncDecException | OkBusinessException | UnsupportedEncodingException okVerifySignFailedException) {
                            okVerifySignFailedException.printStackTrace();
                            return ObservableLog.error(okVerifySignFailedException);
                        }

                        return Observable.just(restoreKeyRequest);
                    }
                })
                .flatMap(new Func1<RestoreKeyRequest, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RestoreKeyRequest restoreKeyRequest) {
                        // The upload runs synchronously here. Afterwards progress is set to 100 of
                        // 100 and completion is reported with code 0 and an empty message, whether
                        // the result is true or false. The boolean itself is what the use case
                        // emits.
                        boolean result = keyRestoreRepsitory.uploadRestoreKey(checkCardVerifyCodeResBean.getBaKek().getSn(), restoreKeyRequest, restoreKeyCallBack);
                        restoreKeyCallBack.onOperProgress(100, 100);

                        restoreKeyCallBack.onOperComplete(0, "");
                        return Observable.just(result);

                    }
                });
    }

    /**
     * Stores the three inputs for the next build and returns this, so the call can be chained into
     * execution. It must run before buildUseCaseObservable, and the values stay until another call
     * replaces them.
     */
    @Override
    public IRestoreKey restoreKey(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, String backupProtectKey, IUsecaseRestoreKeyCallBack callBack) {

        this.backupProtectKey = backupProtectKey;
        this.checkCardVerifyCodeResBean = checkCardVerifyCodeResBean;
        this.restoreKeyCallBack = callBack;
        return this;
    }


    /**
     * 检查传入参数是否正确
     */
    private boolean checkParamValid(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean, String backupProtectKey) {
        // Rejects a null bean or BaKek, and a private key, algorithm or protect key that is null
        // or empty, since TextUtils.isEmpty treats both as empty.
        if ((checkCardVerifyCodeResBean == null) || (checkCardVerifyCodeResBean.getBaKek() == null) ||
                TextUtils.isEmpty(checkCardVerifyCodeResBean.getPriKey()) || TextUtils.isEmpty(checkCardVerifyCodeResBean.getPrAlg())
                || TextUtils.isEmpty(backupProtectKey)) {
            return false;
        }
        return true;
    }
}
