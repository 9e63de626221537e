/*
 * Serves the SKF device, application, container, key and cipher calls over Binder by mapping each
 * interface method onto the SKF_ method of the same name on one shared library object, arguments
 * in the same order and the int status returned untouched. Nothing is checked, copied or
 * translated here, so the library writes its outputs into the very arrays and blob objects the
 * caller passed. Handles are plain longs that one call returns in element 0 of an array and later
 * calls pass back in.
 */
package com.ralvalor.skfapi.proxy;

import android.content.Context;
import android.os.RemoteException;

import com.ralvalor.skfapi.BlockCipherParam;
import com.ralvalor.skfapi.DevInfo;
import com.ralvalor.skfapi.EccCipherBlob;
import com.ralvalor.skfapi.EccPrivateKeyBlob;
import com.ralvalor.skfapi.EccPublicKeyBlob;
import com.ralvalor.skfapi.EccSignatureBlob;
import com.ralvalor.skfapi.EnvelopedKeyBlob;
import com.ralvalor.skfapi.FileAttribute;
import com.ralvalor.skfapi.RsaPrivateKeyBlob;
import com.ralvalor.skfapi.RsaPublicKeyBlob;
import com.ralvalor.skfapi.jar.ISkfApiProxy;
import com.ralvalor.vhsm.VHSMSkf;

/**
 * SKF 接口代理的服务端：由 GetProxyProvider 以 "SkfApiProxyBinder" 交给 SkfapiProxyJar，
 * 每个调用交给 SKF 库（VHSMSkf）执行
 */
public class SkfApiProxyBinder extends ISkfApiProxy.Stub {

    /**
     * Set once by getInstance and never cleared, so the library object inside serves every later
     * caller.
     */
    private static SkfApiProxyBinder instance;

    /**
     * The only library object behind the proxy; all clients share it and so share the handles it
     * gives out.
     */
    private final VHSMSkf skf = new VHSMSkf();

    /**
     * Private, so getInstance is the only way to obtain the binder.
     */
    private SkfApiProxyBinder() {
    }

    /**
     * The context argument is not used. The outer null check skips locking once the binder exists;
     * the inner one, under the class lock, keeps two threads that both saw null from building two
     * instances.
     */
    public static SkfApiProxyBinder getInstance(Context context) {
        if (instance == null) {
            synchronized (SkfApiProxyBinder.class) {
                if (instance == null) {
                    instance = new SkfApiProxyBinder();
                }
            }
        }
        return instance;
    }

    /**
     * The library call may block until a device is inserted or removed, holding this binder thread
     * meanwhile.
     */
    @Override
    public int WaitForDevEvent(byte[] szDevName, int[] pulDevNameLen, int[] pulEvent) throws RemoteException {
        return skf.SKF_WaitForDevEvent(szDevName, pulDevNameLen, pulEvent);
    }

    /**
     * Ends a pending WaitForDevEvent, which, while blocked, occupies a different binder thread.
     */
    @Override
    public int CancelWaitForDevEvent() throws RemoteException {
        return skf.SKF_CancelWaitForDevEvent();
    }

    /**
     * bPresent chooses present-only or all devices; pulSize[0] takes the buffer size in and the
     * name-list size out.
     */
    @Override
    public int EnumDev(int bPresent, byte[] szNameList, int[] pulSize) throws RemoteException {
        return skf.SKF_EnumDev(bPresent, szNameList, pulSize);
    }

    /**
     * The handle put in phDev[0] is the hDev that the device-level calls below take.
     */
    @Override
    public int ConnectDev(byte[] szName, long[] phDev) throws RemoteException {
        return skf.SKF_ConnectDev(szName, phDev);
    }

    @Override
    public int DisConnectDev(long hDev) throws RemoteException {
        return skf.SKF_DisConnectDev(hDev);
    }

    @Override
    public int GetDevState(byte[] szDevName, int[] pulDevState) throws RemoteException {
        return skf.SKF_GetDevState(szDevName, pulDevState);
    }

    @Override
    public int SetLabel(long hDev, byte[] szLabel) throws RemoteException {
        return skf.SKF_SetLabel(hDev, szLabel);
    }

    @Override
    public int GetDevInfo(long hDev, DevInfo pDevInfo) throws RemoteException {
        return skf.SKF_GetDevInfo(hDev, pDevInfo);
    }

    /**
     * Holds the device for this caller until UnlockDev on the same hDev; ulTimeOut bounds the
     * wait.
     */
    @Override
    public int LockDev(long hDev, int ulTimeOut) throws RemoteException {
        return skf.SKF_LockDev(hDev, ulTimeOut);
    }

    @Override
    public int UnlockDev(long hDev) throws RemoteException {
        return skf.SKF_UnlockDev(hDev);
    }

    /**
     * Sends the first ulCommandLen bytes of pbCommand as a raw device command; the reply and its
     * length return through pbData and pulDataLen[0].
     */
    @Override
    public int Transmit(long hDev, byte[] pbCommand, int ulCommandLen, byte[] pbData, int[] pulDataLen) throws RemoteException {
        return skf.SKF_Transmit(hDev, pbCommand, ulCommandLen, pbData, pulDataLen);
    }

    /**
     * Under SKF this needs a successful DevAuth on the same hDev first.
     */
    @Override
    public int ChangeDevAuthKey(long hDev, byte[] pbKeyValue, int ulKeyLen) throws RemoteException {
        return skf.SKF_ChangeDevAuthKey(hDev, pbKeyValue, ulKeyLen);
    }

    @Override
    public int DevAuth(long hDev, byte[] pbAuthData, int ulLen) throws RemoteException {
        return skf.SKF_DevAuth(hDev, pbAuthData, ulLen);
    }

    /**
     * ulPINType picks the admin or user PIN; after a wrong PIN, pulRetryCount[0] holds the tries
     * left.
     */
    @Override
    public int ChangePIN(long hApplication, int ulPINType, byte[] szOldPin, byte[] szNewPin, int[] pulRetryCount) throws RemoteException {
        return skf.SKF_ChangePIN(hApplication, ulPINType, szOldPin, szNewPin, pulRetryCount);
    }

    /**
     * Maximum tries, remaining tries and the default-PIN flag come back in element 0 of the three
     * arrays.
     */
    @Override
    public int GetPINInfo(long hApplication, int ulPINType, int[] pulMaxRetryCount, int[] pulRemainRetryCount, int[] pbDefaultPin) throws RemoteException {
        return skf.SKF_GetPINInfo(hApplication, ulPINType, pulMaxRetryCount, pulRemainRetryCount, pbDefaultPin);
    }

    /**
     * Success opens the application's secure state for PIN-guarded operations until
     * ClearSecureState.
     */
    @Override
    public int VerifyPIN(long hApplication, int ulPINType, byte[] szPIN, int[] pulRetryCount) throws RemoteException {
        return skf.SKF_VerifyPIN(hApplication, ulPINType, szPIN, pulRetryCount);
    }

    /**
     * The admin PIN authorises setting a new user PIN; on failure pulRetryCount[0] gives the admin
     * tries left.
     */
    @Override
    public int UnblockPIN(long hApplication, byte[] szAdminPIN, byte[] szNewUserPIN, int[] pulRetryCount) throws RemoteException {
        return skf.SKF_UnblockPIN(hApplication, szAdminPIN, szNewUserPIN, pulRetryCount);
    }

    @Override
    public int ClearSecureState(long hApplication) throws RemoteException {
        return skf.SKF_ClearSecureState(hApplication);
    }

    /**
     * PINs and retry limits are fixed here, dwCreateFileRights governs later CreateFile calls, and
     * the new handle lands in phApplication[0].
     */
    @Override
    public int CreateApplication(long hDev, byte[] szAppName, byte[] szAdminPin, int dwAdminPinRetryCount, byte[] szUserPin, int dwUserPinRetryCount, int dwCreateFileRights, long[] phApplication) throws RemoteException {
        return skf.SKF_CreateApplication(hDev, szAppName, szAdminPin, dwAdminPinRetryCount, szUserPin, dwUserPinRetryCount, dwCreateFileRights, phApplication);
    }

    @Override
    public int EnumApplication(long hDev, byte[] szAppName, int[] pulSize) throws RemoteException {
        return skf.SKF_EnumApplication(hDev, szAppName, pulSize);
    }

    @Override
    public int DeleteApplication(long hDev, byte[] szAppName) throws RemoteException {
        return skf.SKF_DeleteApplication(hDev, szAppName);
    }

    /**
     * phApplication[0] receives the hApplication that PIN, file and container calls need.
     */
    @Override
    public int OpenApplication(long hDev, byte[] szAppName, long[] phApplication) throws RemoteException {
        return skf.SKF_OpenApplication(hDev, szAppName, phApplication);
    }

    @Override
    public int CloseApplication(long hApplication) throws RemoteException {
        return skf.SKF_CloseApplication(hApplication);
    }

    /**
     * ulFileSize fixes the size; the two rights say which PIN must be verified before reading or
     * writing.
     */
    @Override
    public int CreateFile(long hApplication, byte[] szFileName, int ulFileSize, int ulReadRights, int ulWriteRights) throws RemoteException {
        return skf.SKF_CreateFile(hApplication, szFileName, ulFileSize, ulReadRights, ulWriteRights);
    }

    @Override
    public int DeleteFile(long hApplication, byte[] szFileName) throws RemoteException {
        return skf.SKF_DeleteFile(hApplication, szFileName);
    }

    @Override
    public int EnumFiles(long hApplication, byte[] szFileList, int[] pulSize) throws RemoteException {
        return skf.SKF_EnumFiles(hApplication, szFileList, pulSize);
    }

    @Override
    public int GetFileInfo(long hApplication, byte[] szFileName, FileAttribute pFileInfo) throws RemoteException {
        return skf.SKF_GetFileInfo(hApplication, szFileName, pFileInfo);
    }

    /**
     * Reads from ulOffset for up to ulSize bytes, so offset 16 and size 32 cover file bytes 16 to
     * 47; pulOutLen[0] gives the count read.
     */
    @Override
    public int ReadFile(long hApplication, byte[] szFileName, int ulOffset, int ulSize, byte[] pbOutData, int[] pulOutLen) throws RemoteException {
        return skf.SKF_ReadFile(hApplication, szFileName, ulOffset, ulSize, pbOutData, pulOutLen);
    }

    /**
     * No length comes back, so only the status tells whether all ulSize bytes were written.
     */
    @Override
    public int WriteFile(long hApplication, byte[] szFileName, int ulOffset, byte[] pbData, int ulSize) throws RemoteException {
        return skf.SKF_WriteFile(hApplication, szFileName, ulOffset, pbData, ulSize);
    }

    @Override
    public int CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer) throws RemoteException {
        return skf.SKF_CreateContainer(hApplication, szContainerName, phContainer);
    }

    @Override
    public int DeleteContainer(long hApplication, byte[] szContainerName) throws RemoteException {
        return skf.SKF_DeleteContainer(hApplication, szContainerName);
    }

    @Override
    public int EnumContainer(long hApplication, byte[] szContainerName, int[] pulSize) throws RemoteException {
        return skf.SKF_EnumContainer(hApplication, szContainerName, pulSize);
    }

    /**
     * phContainer[0] receives the hContainer taken by certificate, key, signing and session-key
     * calls.
     */
    @Override
    public int OpenContainer(long hApplication, byte[] szContainerName, long[] phContainer) throws RemoteException {
        return skf.SKF_OpenContainer(hApplication, szContainerName, phContainer);
    }

    @Override
    public int CloseContainer(long hContainer) throws RemoteException {
        return skf.SKF_CloseContainer(hContainer);
    }

    /**
     * The type tells whether the RSA or the ECC calls apply to the container.
     */
    @Override
    public int GetContainerType(long hContainer, int[] pulContainerType) throws RemoteException {
        return skf.SKF_GetContainerType(hContainer, pulContainerType);
    }

    /**
     * bSignFlag chooses the signing or the encryption slot; only the first ulCertLen bytes of
     * pbCert count.
     */
    @Override
    public int ImportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int ulCertLen) throws RemoteException {
        return skf.SKF_ImportCertificate(hContainer, bSignFlag, pbCert, ulCertLen);
    }

    /**
     * pulCertLen[0] goes in as the buffer size and comes back as the certificate length.
     */
    @Override
    public int ExportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int[] pulCertLen) throws RemoteException {
        return skf.SKF_ExportCertificate(hContainer, bSignFlag, pbCert, pulCertLen);
    }

    @Override
    public int GenRandom(long hDev, byte[] pbRandom, int ulRandomLen) throws RemoteException {
        return skf.SKF_GenRandom(hDev, pbRandom, ulRandomLen);
    }

    /**
     * The private key is returned in pBlob instead of staying in a container.
     */
    @Override
    public int GenExtRSAKey(long hDev, int ulBitsLen, RsaPrivateKeyBlob pBlob) throws RemoteException {
        return skf.SKF_GenExtRSAKey(hDev, ulBitsLen, pBlob);
    }

    /**
     * Only the public half comes back in pBlob; ulBitsLen is the modulus size, such as 2048.
     */
    @Override
    public int GenRSAKeyPair(long hContainer, int ulBitsLen, RsaPublicKeyBlob pBlob) throws RemoteException {
        return skf.SKF_GenRSAKeyPair(hContainer, ulBitsLen, pBlob);
    }

    /**
     * The pair arrives encrypted under a ulSymAlgId key that is itself wrapped in pbWrappedKey.
     */
    @Override
    public int ImportRSAKeyPair(long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen) throws RemoteException {
        return skf.SKF_ImportRSAKeyPair(hContainer, ulSymAlgId, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, ulEncryptedDataLen);
    }

    /**
     * pulSignature[0] carries the signature buffer size in and its length out.
     */
    @Override
    public int RSASignData(long hContainer, byte[] pbData, int ulDataLen, byte[] pbSignature, int[] pulSignature) throws RemoteException {
        return skf.SKF_RSASignData(hContainer, pbData, ulDataLen, pbSignature, pulSignature);
    }

    @Override
    public int RSAVerify(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSignature) throws RemoteException {
        return skf.SKF_RSAVerify(hDev, pRSAPubKeyBlob, pbData, ulDataLen, pbSignature, ulSignature);
    }

    /**
     * Makes a session key, returns it wrapped under pPubKey and leaves its handle in
     * phSessionKey[0] for the cipher calls.
     */
    @Override
    public int RSAExportSessionKey(long hContainer, int ulAlgId, RsaPublicKeyBlob pPubKey, byte[] pbWrapedData, int[] pulWrapedLen, long[] phSessionKey) throws RemoteException {
        return skf.SKF_RSAExportSessionKey(hContainer, ulAlgId, pPubKey, pbWrapedData, pulWrapedLen, phSessionKey);
    }

    @Override
    public int ExtRSAPubKeyOperation(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) throws RemoteException {
        return skf.SKF_ExtRSAPubKeyOperation(hDev, pRSAPubKeyBlob, pbInput, ulInputLen, pbOutput, pulOutputLen);
    }

    /**
     * Like the public-key form, but the caller supplies the private key blob.
     */
    @Override
    public int ExtRSAPriKeyOperation(long hDev, RsaPrivateKeyBlob pRSAPriKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) throws RemoteException {
        return skf.SKF_ExtRSAPriKeyOperation(hDev, pRSAPriKeyBlob, pbInput, ulInputLen, pbOutput, pulOutputLen);
    }

    /**
     * The private half stays in the container; ulAlgId picks the algorithm.
     */
    @Override
    public int GenECCKeyPair(long hContainer, int ulAlgId, EccPublicKeyBlob pBlob) throws RemoteException {
        return skf.SKF_GenECCKeyPair(hContainer, ulAlgId, pBlob);
    }

    @Override
    public int ImportECCKeyPair(long hContainer, EnvelopedKeyBlob pEnvelopedKeyBlob) throws RemoteException {
        return skf.SKF_ImportECCKeyPair(hContainer, pEnvelopedKeyBlob);
    }

    /**
     * Under SKF pbData is the digest, so hash first, for example with DigestInit given the public
     * key and ID.
     */
    @Override
    public int ECCSignData(long hContainer, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) throws RemoteException {
        return skf.SKF_ECCSignData(hContainer, pbData, ulDataLen, pSignature);
    }

    @Override
    public int ECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) throws RemoteException {
        return skf.SKF_ECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen, pSignature);
    }

    /**
     * The wrapped key goes into pData and its handle into phSessionKey[0].
     */
    @Override
    public int ECCExportSessionKey(long hContainer, int ulAlgId, EccPublicKeyBlob pPubKey, EccCipherBlob pData, long[] phSessionKey) throws RemoteException {
        return skf.SKF_ECCExportSessionKey(hContainer, ulAlgId, pPubKey, pData, phSessionKey);
    }

    @Override
    public int ExtECCEncrypt(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbPlainText, int ulPlainTextLen, EccCipherBlob pCipherText) throws RemoteException {
        return skf.SKF_ExtECCEncrypt(hDev, pECCPubKeyBlob, pbPlainText, ulPlainTextLen, pCipherText);
    }

    /**
     * pulPlainTextLen[0] takes the buffer size in and the plaintext length out.
     */
    @Override
    public int ExtECCDecrypt(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, EccCipherBlob pCipherText, byte[] pbPlainText, int[] pulPlainTextLen) throws RemoteException {
        return skf.SKF_ExtECCDecrypt(hDev, pECCPriKeyBlob, pCipherText, pbPlainText, pulPlainTextLen);
    }

    @Override
    public int ExtECCSign(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) throws RemoteException {
        return skf.SKF_ExtECCSign(hDev, pECCPriKeyBlob, pbData, ulDataLen, pSignature);
    }

    @Override
    public int ExtECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) throws RemoteException {
        return skf.SKF_ExtECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen, pSignature);
    }

    /**
     * Sponsor's first agreement step: its temporary public key returns in pTempECCPubKeyBlob and a
     * handle for GenerateKeyWithECC in phAgreementHandle[0].
     */
    @Override
    public int GenerateAgreementDataWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phAgreementHandle) throws RemoteException {
        return skf.SKF_GenerateAgreementDataWithECC(hContainer, ulAlgId, pTempECCPubKeyBlob, pbID, ulIDLen, phAgreementHandle);
    }

    /**
     * Responder's single step: it takes the sponsor's keys and ID, returns its own temporary key
     * and yields the session key handle at once.
     */
    @Override
    public int GenerateAgreementDataAndKeyWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pSponsorECCPubKeyBlob, EccPublicKeyBlob pSponsorTempECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, byte[] pbSponsorID, int ulSponsorIDLen, long[] phKeyHandle) throws RemoteException {
        return skf.SKF_GenerateAgreementDataAndKeyWithECC(hContainer, ulAlgId, pSponsorECCPubKeyBlob, pSponsorTempECCPubKeyBlob, pTempECCPubKeyBlob, pbID, ulIDLen, pbSponsorID, ulSponsorIDLen, phKeyHandle);
    }

    /**
     * Sponsor's second step, combining the agreement handle with the responder's keys and ID into
     * a session key handle.
     */
    @Override
    public int GenerateKeyWithECC(long hAgreementHandle, EccPublicKeyBlob pECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phKeyHandle) throws RemoteException {
        return skf.SKF_GenerateKeyWithECC(hAgreementHandle, pECCPubKeyBlob, pTempECCPubKeyBlob, pbID, ulIDLen, phKeyHandle);
    }

    /**
     * bSignFlag chooses the signing or encryption public key; pulBlobLen[0] carries size in and
     * length out.
     */
    @Override
    public int ExportPublicKey(long hContainer, int bSignFlag, byte[] pbBlob, int[] pulBlobLen) throws RemoteException {
        return skf.SKF_ExportPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
    }

    /**
     * Unwraps pbWrapedData with the container's private key; the key handle lands in phKey[0].
     */
    @Override
    public int ImportSessionKey(long hContainer, int ulAlgId, byte[] pbWrapedData, int ulWrapedLen, long[] phKey) throws RemoteException {
        return skf.SKF_ImportSessionKey(hContainer, ulAlgId, pbWrapedData, ulWrapedLen, phKey);
    }

    /**
     * The key arrives as plain bytes; no length is passed, so ulAlgID implies it.
     */
    @Override
    public int SetSymmKey(long hDev, byte[] pbKey, int ulAlgID, long[] phKey) throws RemoteException {
        return skf.SKF_SetSymmKey(hDev, pbKey, ulAlgID, phKey);
    }

    /**
     * Must come before Encrypt or EncryptUpdate on this hKey; EncryptParam carries the IV and
     * padding choice.
     */
    @Override
    public int EncryptInit(long hKey, BlockCipherParam EncryptParam) throws RemoteException {
        return skf.SKF_EncryptInit(hKey, EncryptParam);
    }

    /**
     * One-shot form that encrypts all input and ends the operation EncryptInit began.
     */
    @Override
    public int Encrypt(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen) throws RemoteException {
        return skf.SKF_Encrypt(hKey, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    /**
     * Each call's output can differ from its input length because a partial block is held: 20
     * bytes into a 16-byte block cipher can give 16 now and carry 4, so read pulEncryptedLen[0]
     * every time.
     */
    @Override
    public int EncryptUpdate(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen) throws RemoteException {
        return skf.SKF_EncryptUpdate(hKey, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    /**
     * Emits the held remainder, padded if EncryptParam asked for it, and closes the operation.
     */
    @Override
    public int EncryptFinal(long hKey, byte[] pbEncryptedData, int[] pulEncryptedDataLen) throws RemoteException {
        return skf.SKF_EncryptFinal(hKey, pbEncryptedData, pulEncryptedDataLen);
    }

    /**
     * Must come before Decrypt or DecryptUpdate on this hKey.
     */
    @Override
    public int DecryptInit(long hKey, BlockCipherParam pDecryptParam) throws RemoteException {
        return skf.SKF_DecryptInit(hKey, pDecryptParam);
    }

    @Override
    public int Decrypt(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen) throws RemoteException {
        return skf.SKF_Decrypt(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDataLen);
    }

    /**
     * As with EncryptUpdate, output per call can lag input by a held block.
     */
    @Override
    public int DecryptUpdate(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen) throws RemoteException {
        return skf.SKF_DecryptUpdate(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDataLen);
    }

    /**
     * Emits the last block, with padding removed if it was set, and ends the operation.
     */
    @Override
    public int DecryptFinal(long hKey, byte[] pbDecryptedData, int[] pulDecryptedDataLen) throws RemoteException {
        return skf.SKF_DecryptFinal(hKey, pbDecryptedData, pulDecryptedDataLen);
    }

    /**
     * In SKF, pPubKey and pbID matter only when hashing with SM3 ahead of an SM2 signature; the
     * hash handle lands in phHash[0].
     */
    @Override
    public int DigestInit(long hDev, int ulAlgID, EccPublicKeyBlob pPubKey, byte[] pbID, int ulIDLen, long[] phHash) throws RemoteException {
        return skf.SKF_DigestInit(hDev, ulAlgID, pPubKey, pbID, ulIDLen, phHash);
    }

    @Override
    public int Digest(long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, int[] pulHashLen) throws RemoteException {
        return skf.SKF_Digest(hHash, pbData, ulDataLen, pbHashData, pulHashLen);
    }

    @Override
    public int DigestUpdate(long hHash, byte[] pbData, int ulDataLen) throws RemoteException {
        return skf.SKF_DigestUpdate(hHash, pbData, ulDataLen);
    }

    /**
     * Ends a run of DigestUpdate calls; pulHashLen[0] gives the length, 32 bytes for SM3.
     */
    @Override
    public int DigestFinal(long hHash, byte[] pHashData, int[] pulHashLen) throws RemoteException {
        return skf.SKF_DigestFinal(hHash, pHashData, pulHashLen);
    }

    /**
     * Opens a MAC over key hKey and returns a separate handle in phMac[0] for the next three
     * calls.
     */
    @Override
    public int MacInit(long hKey, BlockCipherParam pEncryptParam, long[] phMac) throws RemoteException {
        return skf.SKF_MacInit(hKey, pEncryptParam, phMac);
    }

    @Override
    public int Mac(long hMac, byte[] pbData, int ulDataLen, byte[] pbMacData, int[] pulMacLen) throws RemoteException {
        return skf.SKF_Mac(hMac, pbData, ulDataLen, pbMacData, pulMacLen);
    }

    @Override
    public int MacUpdate(long hMac, byte[] pbData, int ulDataLen) throws RemoteException {
        return skf.SKF_MacUpdate(hMac, pbData, ulDataLen);
    }

    /**
     * Ends a run of MacUpdate calls and writes the MAC length to pulMacLen[0].
     */
    @Override
    public int MacFinal(long hMac, byte[] pbMacData, int[] pulMacLen) throws RemoteException {
        return skf.SKF_MacFinal(hMac, pbMacData, pulMacLen);
    }

    /**
     * Closes session-key, hash, MAC and agreement handles; devices, applications and containers
     * have their own close calls.
     */
    @Override
    public int CloseHandle(long hHandle) throws RemoteException {
        return skf.SKF_CloseHandle(hHandle);
    }

}
