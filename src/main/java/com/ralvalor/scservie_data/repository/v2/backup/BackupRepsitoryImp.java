/*
 * Backup repository that forwards bind-info queries and backup serial checks to the cloud store,
 * and handles unbinding itself. For an unbind it puts the backup SN, SN and ciD into an
 * UnbindInfo, signs it with the caller's safekey through the signature repository, and sends the
 * signature to the cloud store. Each value the store emits for the unbind becomes true for the
 * caller. Checked exceptions from signing are not thrown: they come back as an error Observable
 * built by ObservableLog.error, so callers see every failure in the stream.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UnbindInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupRepsitory;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupCloudStore;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class BackupRepsitoryImp implements IBackupRepsitory{
   private IBackupCloudStore backupCloudStore;
   private ISignatureRepository signatureRepository;


   @Inject
   public BackupRepsitoryImp(IBackupCloudStore backupCloudStore,
                             ISignatureRepository signatureRepository) {
      this.backupCloudStore = backupCloudStore;
      this.signatureRepository = signatureRepository;
   }

   @Override
   public Observable<List<BackupInfoResult>> getBindInfo() {
      return backupCloudStore.getBindInfo();
   }

   @Override
   public Observable<BackupPubKey> checkBackupSn(String ciD, String sn) {
      return backupCloudStore.checkBackupSn(ciD,sn);
   }

   @Override
   public Observable<Boolean> uploadBackupKek(Signature backupKekBean) {
     // The store's return value is not used here, so the Observable below does not depend on how
     // the upload call turns out.
     backupCloudStore.uploadBackupKek(backupKekBean);
      // Emits true as soon as the call above returns.
      return Observable.just(true);
   }

   @Override
   public Observable<Boolean> unbindBackupSn(String safekey, String backupSn, String sn, String ciD) {

      UnbindInfo unbundBackupInfo = new UnbindInfo();
      unbundBackupInfo.setBackupSn(backupSn);
      unbundBackupInfo.setSn(sn);
      unbundBackupInfo.setCiD(ciD);

      // Signing can throw two checked exceptions. Both are caught and returned as error
      // Observables, so the method's contract stays purely reactive.
      try {
         Signature signature = signatureRepository
              .getSignatureBySafekeyNotForCiphersuit(safekey, unbundBackupInfo);
         // flatMap turns each emission of the unbind call into true, whatever its payload. Errors
         // from the store pass through unchanged.
         return backupCloudStore.unbindBackupSn(signature).flatMap(new Func1<Object, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Object o) {
               return Observable.just(true);
            }
         });
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         return ObservableLog.error(e);
      } catch (OkEncDecException e) {
         e.printStackTrace();
         return ObservableLog.error(e);
      }
   }



}
