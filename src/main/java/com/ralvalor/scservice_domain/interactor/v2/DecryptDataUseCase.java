/*
 * Decrypts one byte array for an app within a cell group and emits the plain data together with a
 * group id. decryptData stores the app id, cell group id and cipher bytes in fields and returns
 * this, so it must run before buildObservable, which reads them. buildObservable validates the
 * input, parses the bytes into a header and a payload, and picks a path by module type. The
 * standard path looks up the key and parameters by the header's key version, while the light path
 * first downloads metadata by the header's id. Both paths then decrypt synchronously and map
 * failures to error observables.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.encrypt.BaseHeaderData;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.KEKEncDecDataParam;
import com.ralvalor.scservice_domain.encrypt.LightMetaData;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IDecryptData;
import com.ralvalor.scservice_domain.modules.v2.http.Meta;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DecryptDataUseCase extends ScsUseCase<PlainDataBean> implements IDecryptData {
  private IBusinessEncDecRepsitory businessEncDecRepsitory;
  private IMetaDataRepository metaDataRepository;
  private ISyncKeyRepository syncKeyRepository;
  /**
   * Holds the caller's array reference as passed. A later decryptData call replaces it along with
   * appId and cellGroupId, so one instance serves one request at a time.
   */
  private byte[] cipherData;
  private String cellGroupId;
  private String appId;

  @Inject
  public DecryptDataUseCase(
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread,
      IVerifyPkgSignRepository repository,
      IBusinessEncDecRepsitory businessEncDecRepsitory,
      IMetaDataRepository metaDataRepository,
      ISyncKeyRepository syncKeyRepository) {
    super(threadExecutor, postExecutionThread, repository);
    this.businessEncDecRepsitory = businessEncDecRepsitory;
    this.metaDataRepository = metaDataRepository;
    this.syncKeyRepository = syncKeyRepository;
  }

  @Override
  public IDecryptData decryptData(String appId, String cellGroupId, byte[] cipherData) {
    this.cellGroupId = cellGroupId;
    this.cipherData = cipherData;
    this.appId = appId;
    return this;
  }

  @Override
  public Observable<PlainDataBean> buildObservable() {
    // Only appId and cipherData are checked for content. cellGroupId may be null or empty and is
    // passed on unchanged to the repository calls.
    if (syncKeyRepository == null
        || metaDataRepository == null
        || businessEncDecRepsitory == null
        || appId == null || appId.isEmpty()
        || cipherData == null || cipherData.length == 0) {
      return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(R.string.param_is_null)));
    }

    // A non-zero ret means the bytes could not be split into header and payload, so neither
    // decryption path is tried.
    final EncDecResult result = EncDecResult.byteArrayToEncResult(cipherData);
    if (result.getRet() != 0) {
      return ObservableLog.error(OkEncDecException.buildException("dec_data_format_error", OkEncDecException.BErrorDef.DEC_DATA_FORMAT_MSG));
    }
    // module type tells whether the cipher data carries a standard or a light header
    if (result.getModuleType() == BaseHeaderData.MODULE_TYPE_STANDARD) {
      return standardDecDataObservable(result);
    } else if (result.getModuleType() == BaseHeaderData.MODULE_TYPE_LIGHT) {
      return lightDecDataObservable(result);
    } else {
      // Any module type other than standard or light ends here with the generic decryption error.
      return ObservableLog.error(OkEncDecException.buildException("dec_data_error",OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG));
    }
  }


  /**
   * The cast to MetaData holds because buildObservable sends only the standard module type here.
   * The key version number is turned into a string for both lookups; for example, version 3
   * becomes "3" both via String.valueOf and via concatenation.
   */
  private Observable<PlainDataBean> standardDecDataObservable(final EncDecResult edResult) {
    final MetaData metaData = (MetaData) edResult.getBaseHeaderData();
    return businessEncDecRepsitory
        .getPGKeyByVer(appId, metaData.getPartyGroupId(), String.valueOf(metaData.getPartyGroupKeyVer()), cellGroupId)
        .flatMap(new Func1<byte[], Observable<KEKEncDecDataParam>>() {
          @Override
          public Observable<KEKEncDecDataParam> call(byte[] bytes) {
            // The key bytes from getPGKeyByVer are not read and only order the steps.
            // getParamByVer runs once for each key emitted, and not at all if the key lookup
            // errors or emits nothing.
            return businessEncDecRepsitory
                .getParamByVer(appId, metaData.getPartyGroupId(),
                    "" + metaData.getPartyGroupKeyVer(),
                    cellGroupId);
          }
        })
        .flatMap(new Func1<KEKEncDecDataParam, Observable<PlainDataBean>>() {
          @Override
          public Observable<PlainDataBean> call(KEKEncDecDataParam param) {
            if (param == null) {
              return ObservableLog.error(OkBusinessException.buildException("get_dec_param_empty", "查询解密相关数据为空"));
            }
            EncDecResult unWrapperResult;
            try {
              // The parsed payload is written into the parameter object the repository returned,
              // so decryptData receives the parameters and the payload together.
              param.data = edResult.getData();
              unWrapperResult = businessEncDecRepsitory.decryptData(appId, (MetaData) edResult.getBaseHeaderData(), param);

              // -50015: drop the local party group key and fail
              if (unWrapperResult != null && -50015 == unWrapperResult.getRet()) {
                businessEncDecRepsitory.delLocalPgkey(appId, cellGroupId, metaData.getPartyGroupId());
                unWrapperResult = null;
              }
            } catch (OkEncDecException e) {
              e.printStackTrace();
              return ObservableLog.error(OkClientException.buildException(e.getOkCode(), e.getOkMessage()));
            }
            if (unWrapperResult == null) {
              return ObservableLog.error(OkEncDecException.buildException("dec_data_error",OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG));
            }

            PlainDataBean plainData = new PlainDataBean();
            plainData.setPlainData(unWrapperResult.getData());
            // In this path the group id comes from the decryption result, whereas the light path
            // takes it from the downloaded metadata.
            plainData.setsGroupID(unWrapperResult.getsGroupId());
            return Observable.just(plainData);
          }
        });
  }

  /**
   * The light header supplies only an id. Everything needed for the key lookup comes from the
   * metadata downloaded for that id.
   */
  private Observable<PlainDataBean> lightDecDataObservable(final EncDecResult edResult) {
    LightMetaData metaData = (LightMetaData) edResult.getBaseHeaderData();
    return metaDataRepository.downLoadMetaData(appId,metaData.getId())
        .flatMap(new Func1<Meta, Observable<PlainDataBean>>() {
          @Override
          public Observable<PlainDataBean> call(Meta meta) {
            return decLightDataObservable(meta,edResult);
          }
        });
  }

  private Observable<PlainDataBean> decLightDataObservable(final Meta meta,
                                                           final EncDecResult edResult) {

    // Here the key version is already a string in the metadata, and no separate key fetch comes
    // before the parameter lookup.
    return businessEncDecRepsitory
        .getParamByVer(appId, meta.getPgID(), meta.getPgkVer(), cellGroupId)
        .flatMap(new Func1<KEKEncDecDataParam, Observable<PlainDataBean>>() {
          @Override
          public Observable<PlainDataBean> call(KEKEncDecDataParam param) {
            if (param == null) {
              return ObservableLog.error(OkBusinessException.buildException("get_dec_param_empty", "查询解密相关数据为空"));
            }
            EncDecResult unWrapperResult = null;
            try {
              param.data = edResult.getData();
              unWrapperResult = businessEncDecRepsitory.decryptData(appId, meta, param);

              // -50015: drop the local party group key and fail
              if (unWrapperResult != null && -50015 == unWrapperResult.getRet()) {
                businessEncDecRepsitory.delLocalPgkey(appId, cellGroupId, meta.getPgID());
                unWrapperResult = null;
              }
            } catch (OkEncDecException e) {
              e.printStackTrace();
            }
            if (unWrapperResult == null) {
              return ObservableLog.error(OkEncDecException.buildException("dec_data_error",OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG));
            }

            PlainDataBean plainData = new PlainDataBean();
            plainData.setsGroupID(meta.getPgID());
            plainData.setPlainData(unWrapperResult.getData());
            return Observable.just(plainData);
          }
        });
  }
}
