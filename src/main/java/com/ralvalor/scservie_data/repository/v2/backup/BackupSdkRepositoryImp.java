/*
 * Prepares and checks the material for a chip backup. createBackupKekBean takes the public key
 * from the backup certificate, re-encrypts the Base64-decoded KEK with it using SM2 through the
 * KEK repository, copies the KEK's metadata into a BackupKek and signs the result with the
 * safekey. The synchronous queryChipCertInfo asks for the chip's type-2 and type-1 certificates.
 * It requires the type-2 certificate's serial to equal the given sn and returns both certificates
 * keyed by type. The remaining methods delegate to the cloud store or compare against the chip SN
 * held in appAuthCache. Failures are thrown as OkBusinessException with a code string.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.ralvalor.safeauth.log.Log;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckChipBackupResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ICertRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupSdkRepository;
import com.ralvalor.scservice_domain.utils.CertUtils;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IBackupSdkCloudStore;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class BackupSdkRepositoryImp implements IBackupSdkRepository
{
	private ISignatureRepository signatureRepository;
	private IDataEncDecRepository dataEncDecRepository;
	private IBackupSdkCloudStore backupSdkCloudStore;
	private IAppAuthCache appAuthCache;
	private IKEKEncDecRepository kekEncDecRepository;
	private ICertRepository certRepository;
	@Inject
	public BackupSdkRepositoryImp(IBackupSdkCloudStore backupSdkCloudStore
			, IAppAuthCache appAuthCache
			, IDataEncDecRepository dataEncDecRepository
			, IKEKEncDecRepository kekEncDecRepository
			, ICertRepository certRepository
			, ISignatureRepository signatureRepository
			)
	{
		this.backupSdkCloudStore = backupSdkCloudStore;
		this.signatureRepository = signatureRepository;
		this.dataEncDecRepository = dataEncDecRepository;
		this.appAuthCache = appAuthCache;
		this.kekEncDecRepository = kekEncDecRepository;
		this.certRepository = certRepository;
	}




	@Override
	public Signature createBackupKekBean(String safeKey, Kek kek, String backupCert,String sn, String backupSn) throws OkBusinessException {
		// A null key means no public key could be taken from the certificate. Encryption is then
		// never attempted.
		byte[] backupPubKey = dataEncDecRepository.getPubKeyFromCert(backupCert);
		if (null == backupPubKey){
			throw OkBusinessException.buildException("cert_info_null","获取到证书信息为空");
		}
		// EncKEK is held as Base64 text, and the decoded raw bytes are what gets encrypted under
		// the backup key.
		byte[] kekValue = Base64.decode(kek.getEncKEK().getBytes());
		KEKResultBean<byte[]> encKekResult = kekEncDecRepository.encKEKByPubKey(safeKey, kekValue, backupPubKey, "SM2");

		// A nonzero ret is treated as failure. encKekResult.value is only read after this check
		// passes.
		if (encKekResult.ret  != 0) {
			throw OkBusinessException.buildException("backup_kek_fail","备份KEK失败.备份公钥加密KEK失败");
		}

		BackupKek backupKek = new BackupKek();
		backupKek.setKekID(kek.getKekID());
		backupKek.setBackupSn(backupSn);
		backupKek.setBackupKeyAlg("2");
		// The encrypted bytes are Base64-encoded back to text, the same form as the incoming
		// EncKEK.
		backupKek.setEncKEK(new String(Base64.encode(encKekResult.value)));
		backupKek.setKekAlg(kek.getEncAlg());
		backupKek.setCiD(kek.getCiD());
		backupKek.setSn(kek.getSn());
		backupKek.setHash(kek.getHash());
		backupKek.setHashAlg(kek.getHashAlg());
		backupKek.setCt(kek.getCt());
		// Any exception from signing, checked or unchecked, is reported as backup_kek_fail with no
		// signature returned.
		try {
			return signatureRepository
					.getSignatureBySafekeyNotForCiphersuit(safeKey, backupKek);
		} catch (Exception e) {
			e.printStackTrace();
			throw OkBusinessException.buildException("backup_kek_fail","备份KEK失败.签名失败");
		}

	}

	@Override
	public SparseArray<String> queryChipCertInfo(String safekey
			, String chipSN
			, String sn) throws OkBusinessException
	{
		// Two requests for the same card: type 2 first, then type 1.
		List<ChipCertRequest> certRequests  = new ArrayList<>(2);
		ChipCertRequest certRequest = new ChipCertRequest();
		certRequest.setCardId(chipSN);
		certRequest.setType(2);
		certRequests.add(certRequest);
		ChipCertRequest certRequest2 = new ChipCertRequest();
		certRequest2.setCardId(chipSN);
		certRequest2.setType(1);
		certRequests.add(certRequest2);
		List<ChipCertResponse> responses = certRepository.queryChipCertInfoSync(safekey, certRequests);
		if(ObjectUtils.isListEmpty(responses))
		{
			Log.d("Certs", "queryChipCertInfo list empty ");
			throw OkBusinessException.buildException("query_cer_null","query_cer_null");
		}
		// Keyed by response type. SparseArray.append falls back to put when a key is not larger
		// than the last one, so order does not matter and a duplicate type keeps its last
		// certificate. For example, responses of type 2 then 1 give keys {1, 2}.
		SparseArray<String> certInfo = new SparseArray<>(2);
		for(ChipCertResponse response : responses)
		{
			certInfo.append(response.getType(),response.getCert());
		}
		// type 2: signing certificate, type 1: encryption certificate
		String signCertStr = certInfo.get(2);
		if(TextUtils.isEmpty(signCertStr))
		{
			Log.d("Certs", "queryChipCertInfo cer str empty ");
			throw OkBusinessException.buildException("cer_content_null","cer_content_null");
		}
		// The signing certificate is Base64-decoded before parsing. The Pair holds a status and
		// the serial string, and only status 0 is accepted.
		Pair<Integer,String> certSNs = CertUtils.getCertSNStr(Base64.decode(signCertStr.getBytes()));
		if(certSNs.first != 0)
		{
			Log.d("Certs", "getCertSNStr fail " + certSNs.first);
			throw OkBusinessException.buildException("cer_content_null","cer_content_null");
		}
		// The serial parsed from the signing certificate must match the sn the caller supplied, so
		// certificates belonging to another serial are rejected.
		if(!sn.equals(certSNs.second))
		{
			Log.d("Certs", "getCertSNStr fail " + certSNs.first);
			throw OkBusinessException.buildException("sn_not_equal","证书sn不一致");
		}
		// The encryption certificate is checked only after the signing certificate has passed. On
		// success the returned array holds non-empty values for both keys 1 and 2.
		if(TextUtils.isEmpty(certInfo.get(1)))
		{
			Log.d("Certs", "queryChipCertInfo cer enc str empty ");
			throw OkBusinessException.buildException("cer_content_null","cer_content_null");
		}
		return certInfo;
	}

	@Override
	public boolean isBackupCardCurrentDev(String safekey
			, String chipSn
			, String backUpSn)
	{
		// safekey and chipSn are not read. The answer depends only on whether the cached identity
		// chip SN equals backUpSn.
		return appAuthCache.getChipSN4Identity().equals(backUpSn);
	}

	@Override
	public Observable<CheckChipBackupResult> checkCurrentDevBackupByChip(String safekey
			, String backUpSn)
	{
		// The chip SN comes from the cache, not from the caller.
		String chipSN = appAuthCache.getChipSN4Identity();
		return backupSdkCloudStore.checkCurrentDevBackupByChip(safekey,chipSN, backUpSn);
	}

	@Override
	public Observable<List<ChipCertResponse>> queryChipCertInfo(String safekey
			, List<ChipCertRequest> requests)
	{
		return backupSdkCloudStore.queryChipCertInfo(safekey,requests);
	}

	@Override
	public Observable<Boolean> uploadBackupKek(String safekey
			, String chipSN
			, Signature backupKekBean)
	{
		// As with the other upload method, the returned true does not depend on what the store
		// call does.
		backupSdkCloudStore.uploadKek(safekey,chipSN,backupKekBean);
		return Observable.just(true);
	}
}
