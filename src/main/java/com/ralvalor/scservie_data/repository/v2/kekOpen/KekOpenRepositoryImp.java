/*
 * Supplies the Kek for the current chip identity. It looks in local storage first and falls back
 * to the cloud. When the server returns a signed record, the Kek is extracted from it with the
 * safe code and cached locally. Otherwise a new Kek is generated, hashed with the safe code,
 * signed and uploaded, and it is saved locally only after the upload succeeds. Generation, signing
 * and upload failures all surface as OkEncDecException with the GEN_KEK message.
 */
package com.ralvalor.scservie_data.repository.v2.kekOpen;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.repository.v2.kekOpen.IKekOpenRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetKekCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IGetKekDataStore;
import com.ralvalor.scservie_data.utils.v2.SignatureImp;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import rx.Observable;

public class KekOpenRepositoryImp implements IKekOpenRepository {

    private Context context;
    private IGetKekCloudStore getKekCloudStore;
    private IKEKEncDecRepository ikekEncDecRepository;
    private IKEKBackupRepository kekBackupRepository;
    private IGetKekDataStore getKekDataStore;
    private SignatureImp signatureImp;
    private IAppAuthCache appAuthCache;

    @Inject
    public KekOpenRepositoryImp(IGetKekDataStore getKekDataStore,
                                IGetKekCloudStore getKekCloudStore,
                                IKEKEncDecRepository ikekEncDecRepository,
                                IKEKBackupRepository kekBackupRepository,
                                IAppAuthCache iAppAuthCache,
                                SignatureImp signatureImp,
                                @Scoped("application") Context context) {
        this.getKekCloudStore = getKekCloudStore;
        this.getKekDataStore = getKekDataStore;
        this.ikekEncDecRepository = ikekEncDecRepository;
        this.kekBackupRepository = kekBackupRepository;
        this.appAuthCache = iAppAuthCache;
        this.signatureImp = signatureImp;
        this.context = context;
    }

    @Override
    public Observable<Kek> getKek(String safeCode) throws OkVerifySignFailedException, OkEncDecException {
        // Observable.just takes an already computed value, so getKekSync runs when getKek is
        // called, not on subscription. Its exceptions are thrown from getKek itself rather than
        // delivered as onError.
        return Observable.just(getKekSync(safeCode));
    }

    public Kek getKekSync(String safeCode) throws OkVerifySignFailedException, OkEncDecException{
        // The local lookup is keyed by the chip SN from the auth cache, the same value that
        // genKekWithSignature writes into sn and kekID.
        Kek kek = getKekDataStore.searchLocalKek2(appAuthCache.getChipSN4Identity());
        if (kek == null) {
            kek = getKekFromOpenCloud(safeCode);
        }
        return kek;
    }

    private Kek getKekFromOpenCloud(String safeCode) throws OkVerifySignFailedException, OkEncDecException{
        Kek kek = null;

        // A null signature sends control to the generate-and-upload branch. A non-null one is
        // decoded, and any verification or decryption exception propagates to the caller.
        Signature signature= getKekCloudStore.getKekfromServerSyncSoc(safeCode);
        if (signature != null) {
            kek = signatureImp.getDataFromSignature4SocBySafekeyNotForCiphersuit(signature, Kek.class,
                    safeCode);
            getKekDataStore.saveKek2Local(kek);
        } else {
            kek = genKekWithSignature(safeCode);
            if (kek == null) {
                throw OkEncDecException.buildException("gen_kek_failed_error",
                        OkEncDecException.BErrorDef.GEN_KEK_MSG);
            }
            // Signing failures are turned into an OkEncDecException inside getSignatureKek, so the
            // signature here is never null.
            Signature signatureData = getSignatureKek(safeCode, kek);
            boolean result = getKekCloudStore.upLoadKekSyncSoc(safeCode,
                    signatureData);
            if (!result) {
                throw OkEncDecException.buildException("gen_kek_failed_error",
                        OkEncDecException.BErrorDef.GEN_KEK_MSG);
            }
            // The save happens only after a successful upload, so a Kek the server rejected is
            // never cached by this path.
            getKekDataStore.saveKek2Local(kek);
        }

        return kek;
    }

    private Kek genKekWithSignature(String safeCode) {
        // 获取默认的密码套件
        CipherSuitSuper cipherSuit = CipherSuitManager.getDefultCipherSuit(context);
        // 生成KEK
        KEKResultBean genBean = ikekEncDecRepository.genKEK();
        // A nonzero ret from genKEK or hashKEK makes this method return null, which the caller
        // turns into a GEN_KEK exception.
        if (genBean.ret != 0) return null; //generate KEK fail
        // The hash is computed over the safe code together with the raw generated key bytes. Its
        // Base64 form becomes the Kek's hash field.
        KEKResultBean hashBean = ikekEncDecRepository.hashKEK(safeCode, (byte[]) genBean.value);
        if (hashBean.ret != 0) return null;
        String keyHash = new String(Base64.encode((byte[]) hashBean.value));
        if (TextUtils.isEmpty(keyHash)) {
            return null;
        }
        Kek kek = new Kek();
        // ct and kekID each read the clock separately, so their millisecond values can differ by a
        // tick.
        kek.setCt(String.valueOf(System.currentTimeMillis()));
        kek.setEncAlg(cipherSuit.getSymKeyTypeCode());
        kek.setHash(keyHash);
        try {
            // encKEK holds the Base64 of the raw generated bytes. UTF-8 is a charset every Java
            // platform must support, so the catch is not expected to run; if it did, encKEK would
            // stay unset.
            kek.setEncKEK(new String(Base64.encode((byte[]) genBean.value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        kek.setCiD(appAuthCache.getChipId());
        kek.setHashAlg(cipherSuit.getDigestAlgCode());
        kek.setSn(appAuthCache.getChipSN4Identity());
        // The ID is the chip SN plus an underscore plus the current millis. For example, SN "AB12"
        // at millis 1234 gives "AB12_1234".
        kek.setKekID(appAuthCache.getChipSN4Identity() + "_" + System.currentTimeMillis());
        return kek;
    }


    private Signature getSignatureKek(String safeCode, Kek kek) throws OkEncDecException{
        Signature signatureData = null;
        try {
            signatureData = signatureImp.getSignatureBySafekeyNotForCiphersuit(safeCode, kek);
        } catch (UnsupportedEncodingException|OkEncDecException e) {
            e.printStackTrace();
        }

        if (signatureData == null) {
            throw OkEncDecException.buildException("gen_kek_failed_error",
                    OkEncDecException.BErrorDef.GEN_KEK_MSG);
        }
        return signatureData;
    }
}
