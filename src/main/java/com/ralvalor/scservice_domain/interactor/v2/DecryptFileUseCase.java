/*
 * Decrypts an encrypted file into a second file for an app and emits the Integer result from the
 * business encryption repository. decryptFile stores the app id, entity, both file descriptors and
 * a callback in fields and returns this. buildObservable then checks three repositories and hands
 * the whole job, with those stored values, to the repository's decryptFile. The calls must come in
 * that order, and a new decryptFile call overwrites the previous request's fields.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptFile;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;

public class DecryptFileUseCase extends ScsUseCase<Integer> implements IDecryptFile {
  private IBusinessEncDecRepsitory businessEncDecRepsitory;
  private ISyncKeyRepository syncKeyRepository;
  private ICellGroupRepository cellGroupRepository;
  private ISafeCardRepository safeCardRepository;
  private ParcelFileDescriptor encryptFileDescriptor;
  private ParcelFileDescriptor decryptFileDescriptor;
  private String appId;
  private IEncDecCallBack callBack;
  private String currentEntity;

  @Inject
  public DecryptFileUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                            IBusinessEncDecRepsitory businessEncDecRepsitory,
                            ISyncKeyRepository syncKeyRepository,
                            ICellGroupRepository cellGroupRepository,
                            ISafeCardRepository safeCardRepository,
                            IVerifyPkgSignRepository repository) {
    super(threadExecutor, postExecutionThread,repository);
    this.businessEncDecRepsitory = businessEncDecRepsitory;
    this.syncKeyRepository = syncKeyRepository;
    this.cellGroupRepository = cellGroupRepository;
    this.safeCardRepository = safeCardRepository;
  }

  @Override
  public IDecryptFile decryptFile(String appId, String currentEntity, ParcelFileDescriptor encryptFileDescriptor,
                                  ParcelFileDescriptor decryptFileDescriptor, IEncDecCallBack callBack)
      throws SecurityException {

    this.appId = appId;
    this.currentEntity = currentEntity;
    this.encryptFileDescriptor = encryptFileDescriptor;
    this.decryptFileDescriptor = decryptFileDescriptor;
    this.callBack = callBack;
    return this;
  }

  @Override
  public Observable<Integer> buildObservable() {
    // safeCardRepository is not part of this check. appId, the descriptors and the callback are
    // not checked at all, so null values pass through to the repository.
    if (cellGroupRepository == null || syncKeyRepository == null || businessEncDecRepsitory == null) {
      return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(R.string.param_is_null)));
    }
    // The argument order differs from decryptFile's own signature: currentEntity moves from second
    // to last position.
    return businessEncDecRepsitory.decryptFile(appId, encryptFileDescriptor, decryptFileDescriptor, callBack, currentEntity);
  }
}
