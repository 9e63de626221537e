/*
 * Encrypts a file supplied as descriptors and emits the integer result of the repository's
 * encryption call. The caller first calls encryptFile to store the app id, group ids, the three
 * descriptors and the callback on this instance. buildObservable later reads that stored state, so
 * a second encryptFile call before the observable is built replaces the first call's inputs. It
 * rejects an empty app id, takes the group id from getSGroupId and rejects an empty one, then
 * fetches the newest key material for the app and groups. Only when that material holds both KEK
 * and PGKey does it pass it, with its version, to the repository's encryptFile.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.KEKEncDecDataParam;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptFile;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncryptFileUseCase extends ScsUseCase<Integer> implements IEncryptFile {
    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    /**
     * Descriptors for the plain source and for the two outputs, header and data; they are handed
     * unchanged to the repository.
     */
    private ParcelFileDescriptor sourceFileDescriptor;
    private ParcelFileDescriptor encHeaderDescriptor;
    private ParcelFileDescriptor encDataDescriptor;
    /**
     * Passed through to the repository's encryptFile; this class never invokes it itself.
     */
    private IEncDecCallBack callBack;
    private String cellGroupId;
    private String sGroupID;


    /**
     * Constructor of base class.
     *
     * @param threadExecutor     used to execute urseCase in background thread.
     * @param postExecutionThread used to execute postExecution in UI thread.
     */
    @Inject
    public EncryptFileUseCase(IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread,
                              IBusinessEncDecRepsitory businessEncDecRepsitory,
                              IVerifyPkgSignRepository verifyPkgSignRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository);
        this.businessEncDecRepsitory = businessEncDecRepsitory;
    }

    @Override
    public IEncryptFile encryptFile(String appID, String cellGroupId, String sGroupID, ParcelFileDescriptor sourceFileDescriptor,
                                    ParcelFileDescriptor encHeaderDescriptor, ParcelFileDescriptor encDataDescriptor,
                                    final IEncDecCallBack callBack) throws SecurityException {
        // Only records the arguments and returns this so execution can be chained; appId is the
        // inherited field that buildObservable checks.
        this.cellGroupId = cellGroupId;
        this.appId = appID;
        this.sGroupID = sGroupID;
        this.sourceFileDescriptor = sourceFileDescriptor;
        this.encHeaderDescriptor = encHeaderDescriptor;
        this.encDataDescriptor = encDataDescriptor;
        this.callBack = callBack;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        // A null or empty app id fails at once with a parameter error, before any repository call
        // is made.
        if (appId == null || appId.isEmpty()) {
            return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(com.ralvalor.scservice_domain.R.string.param_is_null)));
        }
        // flatMap makes the group-id check and the key fetch wait until getSGroupId emits; with
        // the default just(sGroupID), a null group id reaches isEmpty and produces the same
        // parameter error.
        return getSGroupId().flatMap(new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String groupId) {
                if (TextUtils.isEmpty(groupId)) {
                    return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(com.ralvalor.scservice_domain.R.string.param_is_null)));
                }
                return getEncFileObservable();
            }
        });
    }

    private Observable<Integer> getEncFileObservable() {
        // Looks up key material for appId, sGroupID and cellGroupId; each emitted value is handled
        // by the flatMap below.
        return businessEncDecRepsitory.getNewestPGKey(appId, sGroupID, cellGroupId)
                .flatMap(new Func1<KEKEncDecDataParam, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(KEKEncDecDataParam dataParam) {
                        // The result and the key fields must all be non-null; a missing KEK or
                        // PGKey yields an error with code get_pgkey_error and no encryption is
                        // attempted.
                        if (dataParam != null && dataParam.KEK != null && dataParam.PGKey != null) {
                            Integer result = 0;
                            try {
                                // Runs synchronously inside flatMap, on whichever thread emits the
                                // key, and takes the version from the same result as the key.
                                result = businessEncDecRepsitory.encryptFile(appId, sGroupID,
                                        sourceFileDescriptor, encHeaderDescriptor, encDataDescriptor, dataParam, dataParam.pgkeyVer, callBack);
                            } catch (OkEncDecException e) {
                                e.printStackTrace();
                                // An encryption failure travels down the stream, rewrapped as a
                                // client exception that keeps its own code and message.
                                return ObservableLog.error(OkClientException.buildException(e.getOkCode(), e.getOkMessage()));
                            }
                            return  Observable.just(result);
                        } else {
                            return ObservableLog.error(OkClientException.buildException("get_pgkey_error", "获取PGKey失败"));
                        }
                    }
                });
    }


    /**
     * Being protected, this can be overridden to supply the group id another way; buildObservable
     * continues only when it emits a non-empty string.
     */
    protected Observable<String> getSGroupId() {
        return Observable.just(sGroupID);
    }
}
