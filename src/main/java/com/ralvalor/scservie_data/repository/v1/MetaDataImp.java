/*
 * Uploads and downloads signed metadata for an application. Upload fetches the app's sync key
 * pair, signs the Meta with it through the signature repository and hands the signed envelope to
 * the cloud store. Download runs the reverse, turning each Signature emitted by the cloud store
 * back into a Meta. The checked exceptions caught on both paths are turned into OkEncDecException
 * errors inside the returned Observable rather than thrown.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PlainSyncKeyInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Meta;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IMetaDataCloudStroe;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 元数据相关实现
 */
public class MetaDataImp implements IMetaDataRepository {

    private IMetaDataCloudStroe metaDataCloudStroe;
    private ISyncKeyRepository syncKeyRepository;
    private ISignatureRepository signatureRepository;

    @Inject
    public MetaDataImp(IMetaDataCloudStroe metaDataCloudStroe, ISyncKeyRepository syncKeyRepository, ISignatureRepository signatureRepository) {

        this.metaDataCloudStroe = metaDataCloudStroe;
        this.syncKeyRepository = syncKeyRepository;
        this.signatureRepository = signatureRepository;
    }

    @Override
    public Observable<String> upLoadMetaData(String appId, Meta metaData) {


        try {
            PlainSyncKeyInfo syncKeyInfo = syncKeyRepository.getSyncPubAndPri(appId);
            // The key ID, private key and public key must all be present; a record with an empty
            // ID or a missing key is handled like no record and goes to the error branch without
            // signing.
            if (syncKeyInfo != null && !TextUtils.isEmpty(syncKeyInfo.getKeyID()) && syncKeyInfo.getPriKey() != null &&
                    syncKeyInfo.getPubKey() != null) {
                // The key lookup above or this signing call can throw the checked exceptions
                // caught below; the cloud store's Observable is returned as is, so upload errors
                // after this point arrive through it.
                Signature signcontent = signatureRepository.getSignature(appId, metaData, syncKeyInfo.getPriKey(), syncKeyInfo.getPubKey(), syncKeyInfo.getKeyID());
                return metaDataCloudStroe.upLoadMetaData(appId, signcontent);
            } else {
                // Missing key material gets its own error code, separate from the signing error
                // returned at the end.
                return Observable.error(OkEncDecException.buildException("sync_prikey_null_ERROR", OkEncDecException.BErrorDef.SYNC_PRI_NULL_MSG));
            }

        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only after one of the four caught exceptions; the cause is printed, and
        // subscribers see only the meta-sign error code.
        return Observable.error(OkEncDecException.buildException("meta_sign_error", OkEncDecException.BErrorDef.META_SIGN_MSG));
    }

    /**
     * appId is final because the anonymous Func1 below reads it.
     */
    @Override
    public Observable<Meta> downLoadMetaData(final String appId, String othersMD5) {
        // flatMap lets each downloaded Signature become either a value or an error Observable, so
        // a failed verification ends the stream with an error instead of throwing from the mapper.
        return metaDataCloudStroe.downLoadMetaData(appId, othersMD5).flatMap(new Func1<Signature, Observable<Meta>>() {
            @Override
            public Observable<Meta> call(Signature signature) {
                Meta metaData;
                try {
                    // The signature repository both checks the envelope and extracts the Meta;
                    // only its verification failure is caught here, and any other exception
                    // propagates to the stream.
                    metaData = signatureRepository.getDataFromSignature(signature, Meta.class, appId, false);

                    return Observable.just(metaData);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                }

                return Observable.error(OkEncDecException.buildException("meta_get_error", OkEncDecException.BErrorDef.META_GET_MSG));
            }


        });

    }
}
