/*
 * Uploads and downloads an app's metadata through the cloud store, signing it on the way up and
 * checking the signature on the way down. Upload first fetches this device's sync keys by app id,
 * sign and chip serial. It then fetches the KEK for the sync keys' identity, Base64-decodes the
 * encrypted private key, public key and KEK, and asks the signature repository for a Signature to
 * upload. Download maps each Signature from the cloud into a Meta through the signature
 * repository. Failures in either direction reach the caller as error Observables built from
 * OkEncDecException codes.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Meta;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IMetaDataCloudStroe;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class MetaDataImp implements IMetaDataRepository {
    private IMetaDataCloudStroe metaDataCloudStroe;
    private ISyncKeyRepository syncKeyRepository;
    private IGetKekRepository getKekRepository;
    private ISignatureRepository signatureRepository;
    /**
     * Supplies the chip serial used to pick this device's sync keys during upload.
     */
    private IAppAuthCache appAuthCache;

    @Inject
    public MetaDataImp(IMetaDataCloudStroe metaDataCloudStroe, ISyncKeyRepository syncKeyRepository, IGetKekRepository getKekRepository, ISignatureRepository signatureRepository, IAppAuthCache appAuthCache){
        this.metaDataCloudStroe = metaDataCloudStroe;
        this.syncKeyRepository = syncKeyRepository;
        this.getKekRepository = getKekRepository;
        this.signatureRepository = signatureRepository;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<String> upLoadMetaData(final String appId, Meta metaData, String sign) {
        // The key lookups and the signing run synchronously when this method is called, not when
        // the returned Observable is subscribed. Only the upload is handed back as the cloud
        // store's Observable.
        Signature signature = null;
        try {
            SyncKeys syncKeys = syncKeyRepository.getCurrentDevSyncPriKeySync(appId,sign,appAuthCache.getChipSN4Identity());
            // A missing piece ends with sync_prikey_null_ERROR before the KEK is read. That means
            // null sync keys, or an empty private key, public key, identity or key id.
            if(syncKeys == null || TextUtils.isEmpty(syncKeys.getEncSyncPri()) || TextUtils.isEmpty(syncKeys.getEncSyncPub()) || TextUtils.isEmpty(syncKeys.getIdentity()) || TextUtils.isEmpty(syncKeys.getKeyId())){
                return ObservableLog.error(OkEncDecException.buildException("sync_prikey_null_ERROR", OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
            }else {
                // The KEK is looked up by the identity stored with the sync keys, not by a value
                // from the caller.
                Kek kek = getKekRepository.getKekByIdSync(syncKeys.getIdentity(),appId);
                if(kek == null || TextUtils.isEmpty(kek.getEncKEK())){
                    return ObservableLog.error(OkEncDecException.buildException("kek_null_error", OkEncDecException.BErrorDef.KEK_NULL_MSG));
                }else {
                    // getBytes() without a charset uses the platform default charset before Base64
                    // decoding.
                    signature = signatureRepository.getSignature(appId,metaData, Base64.decode(syncKeys.getEncSyncPri().getBytes()),
                            Base64.decode(syncKeys.getEncSyncPub().getBytes()),syncKeys.getKeyId(),Base64.decode(kek.getEncKEK().getBytes()));
                    return metaDataCloudStroe.upLoadMetaData(appId,signature);
                }
            }
        } catch (OkBusinessException e) {
            // Each of the four caught exceptions is only printed. Control then falls through to
            // the generic meta_sign_error, so the specific cause does not reach the subscriber.
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ObservableLog.error(OkEncDecException.buildException("meta_sign_error", OkEncDecException.BErrorDef.META_SIGN_MSG));
    }

    @Override
    public Observable<Meta> downLoadMetaData(final String appId, String sign) {
        // Verification runs for each emitted Signature inside flatMap. A failed check becomes a
        // meta_get_error Observable instead of a thrown exception.
        return metaDataCloudStroe.downLoadMetaData(appId,sign).flatMap(new Func1<Signature, Observable<Meta>>() {
            @Override
            public Observable<Meta> call(Signature signature) {
                try {
                    Meta meta = signatureRepository.getDataFromSignature(signature,Meta.class,appId,false);
                    return Observable.just(meta);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                }
                return ObservableLog.error(OkEncDecException.buildException("meta_get_error", OkEncDecException.BErrorDef.META_GET_MSG));
            }
        });
    }
}
