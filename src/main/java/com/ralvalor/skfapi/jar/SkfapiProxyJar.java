package com.ralvalor.skfapi.jar;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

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

/**
 * SKF API 的客户端代理<br>
 * <p/>
 * 通过 ContentProvider 获取远端 {@code ISkfApiProxy} binder，并将各 API 调用转发给它；
 * 调用出现异常时返回 -1。
 */
public class SkfapiProxyJar {

    /**
     * This is used only to reach the ContentResolver in getBinder.
     */
    private Context context;

    /**
     * This is set only by getBinder and reset to null by the death recipient or when linkToDeath
     * fails. It stays null after a fetch that finds no binder.
     */
    private volatile ISkfApiProxy skfapiProxy;

    private SkfapiProxyJar(Context context) {
        // The application context is kept so that a proxy stored beyond an Activity's lifetime
        // does not hold that Activity. The given context is the fallback only when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * 参见SKF API DevAPI 中的WaitForDevEvent 方法
     */
    public int WaitForDevEvent(byte[] szDevName, int[] pulDevNameLen, int[] pulEvent) {
        int ret;
        try {
            // getBinder is called inside the try, so its exceptions go to the same catch as the
            // remote call. Because Exception is caught here, a NullPointerException from a missing
            // binder or provider result also becomes -1.
            ret = getBinder().WaitForDevEvent(szDevName, pulDevNameLen, pulEvent);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的CancelWaitForDevEvent 方法
     */
    public int CancelWaitForDevEvent() {
        int ret;
        try {
            ret = getBinder().CancelWaitForDevEvent();
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的EnumDev 方法
     */
    public int EnumDev(int bPresent, byte[] szNameList, int[] pulSize) {
        int ret;
        // A null buffer is replaced by a zero-length array before the binder call. The substitute
        // is never handed back, so a caller that passes null gets only the return code and
        // whatever is written into pulSize.
        byte[] szNameList0 = (null == szNameList) ? new byte[0] : szNameList;

        try {
            ret = getBinder().EnumDev(bPresent, szNameList0, pulSize);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的 ConnectDev 方法
     */
    public int ConnectDev(byte[] szName, long[] phDev) {
        int ret;
        try {
            ret = getBinder().ConnectDev(szName, phDev);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的DisConnectDev 方法
     */
    public int DisConnectDev(long hDev) {
        int ret;
        try {
            ret = getBinder().DisConnectDev(hDev);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的GetDevState 方法
     */
    public int GetDevState(byte[] szDevName, int[] pulDevState) {
        int ret;
        try {
            ret = getBinder().GetDevState(szDevName, pulDevState);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的SetLabel 方法
     */
    public int SetLabel(long hDev, byte[] szLabel) {
        int ret;
        try {
            ret = getBinder().SetLabel(hDev, szLabel);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的GetDevInfo 方法
     */
    public int GetDevInfo(long hDev, DevInfo pDevInfo) {
        int ret;
        try {
            ret = getBinder().GetDevInfo(hDev, pDevInfo);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的LockDev 方法
     */
    public int LockDev(long hDev, int ulTimeout) {
        int ret;
        try {
            ret = getBinder().LockDev(hDev, ulTimeout);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的UnlockDev 方法
     */
    public int UnlockDev(long hDev) {
        int ret;
        try {
            ret = getBinder().UnlockDev(hDev);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的 Transmit 方法
     */
    public int Transmit(long hDev, byte[] pbCommand, int ulCommandLen, byte[] pbData, int[] pulDataLen) {
        int ret;
        try {
            ret = getBinder().Transmit(hDev, pbCommand, ulCommandLen, pbData, pulDataLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的 ChangeDevAuthKey 方法
     */
    public int ChangeDevAuthKey(long hDev, byte[] pbKeyValue, int ulKeyLen) {
        int ret;
        try {
            ret = getBinder().ChangeDevAuthKey(hDev, pbKeyValue, ulKeyLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API DevAPI 中的 DevAuth 方法
     */
    public int DevAuth(long hDev, byte[] pbAuthData, int ulLen) {
        int ret;
        try {
            ret = getBinder().DevAuth(hDev, pbAuthData, ulLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 ChangePIN 方法
     */
    public int ChangePIN(long hApplication, int ulPINType, byte[] szOldPin, byte[] szNewPin, int[] pulRetryCount) {
        int ret;
        try {
            ret = getBinder().ChangePIN(hApplication, ulPINType, szOldPin, szNewPin, pulRetryCount);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 GetPINInfo 方法
     */
    public int GetPINInfo(long hApplication, int ulPINType, int[] pulMaxRetryCount, int[] pulRemainRetryCount, int[] pbDefaultPin) {
        int ret;
        try {
            ret = getBinder().GetPINInfo(hApplication, ulPINType, pulMaxRetryCount, pulRemainRetryCount, pbDefaultPin);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 VerifyPIN 方法
     */
    public int VerifyPIN(long hApplication, int ulPINType, byte[] szPin, int[] pulRetryCount) {
        int ret;
        try {
            ret = getBinder().VerifyPIN(hApplication, ulPINType, szPin, pulRetryCount);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 UnblockPIN 方法
     */
    public int UnblockPIN(long hApplication, byte[] szAdminPin, byte[] szNewUserPin, int[] pulRetryCount) {
        int ret;
        try {
            ret = getBinder().UnblockPIN(hApplication, szAdminPin, szNewUserPin, pulRetryCount);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 ClearSecureState 方法
     */
    public int ClearSecureState(long hApplication) {
        int ret;
        try {
            ret = getBinder().ClearSecureState(hApplication);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 CreateApplication 方法
     */
    public int CreateApplication(long hDev, byte[] szAPPName, byte[] szAdminPin, int dwAdminPinRetryCount, byte[] szUserPin, int dwUserPinRetryCount, int dwCreateFileRights, long[] phApplication) {
        int ret;
        try {
            ret = getBinder().CreateApplication(hDev, szAPPName, szAdminPin, dwAdminPinRetryCount, szUserPin, dwUserPinRetryCount, dwCreateFileRights, phApplication);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 EnumApplication 方法
     */
    public int EnumApplication(long hDev, byte[] szAppName, int[] pulSize) {
        int ret;
        try {
            // Unlike EnumDev, a null szAppName is passed on unchanged, with no empty-array
            // substitution.
            ret = getBinder().EnumApplication(hDev, szAppName, pulSize);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 DeleteApplication 方法
     */
    public int DeleteApplication(long hDev, byte[] szAppName) {
        int ret;
        try {
            ret = getBinder().DeleteApplication(hDev, szAppName);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    public int OpenApplication(long hDev, byte[] szAppName, long[] phApplication) {
        int ret;
        try {
            // This method catches Exception, like the device, application and file methods
            // above. A null binder, or a failure inside the provider call, becomes -1.
            // OpenApplication, CloseApplication, CloseHandle and all container and crypto methods
            // follow the same rule.
            ret = getBinder().OpenApplication(hDev, szAppName, phApplication);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    public int CloseApplication(long hApplication) {
        int ret;
        try {
            ret = getBinder().CloseApplication(hApplication);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /* 文件管理 */
    public int CreateFile(long hApplication, byte[] szFileName, int ulFileSize, int ulReadRights, int ulWriteRights) {
        int ret;
        try {
            // The size and both rights values are forwarded unchanged. No range or sign check is
            // done on this side, so a negative int reaches the binder as is.
            ret = getBinder().CreateFile(hApplication, szFileName, ulFileSize, ulReadRights, ulWriteRights);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 DeleteFile 方法
     */
    public int DeleteFile(long hApplication, byte[] szFileName) {
        int ret;
        try {
            ret = getBinder().DeleteFile(hApplication, szFileName);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 EnumFiles 方法
     */
    public int EnumFiles(long hApplication, byte[] szFileList, int[] pulSize) {
        int ret;
        try {
            // A null szFileList is passed on unchanged; only EnumDev and EnumContainer substitute
            // an empty array for the list buffer.
            ret = getBinder().EnumFiles(hApplication, szFileList, pulSize);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 GetFileInfo 方法
     */
    public int GetFileInfo(long hApplication, byte[] szFileName, FileAttribute pFileInfo) {
        int ret;
        try {
            ret = getBinder().GetFileInfo(hApplication, szFileName, pFileInfo);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 ReadFile 方法
     */
    public int ReadFile(long hApplication, byte[] szFileName, int ulOffset, int ulSize, byte[] pbOutData, int[] pulOutLen) {
        int ret;
        try {
            // ulOffset and ulSize are forwarded without a check against the length of pbOutData.
            ret = getBinder().ReadFile(hApplication, szFileName, ulOffset, ulSize, pbOutData, pulOutLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API AppAPI 中的 WriteFile 方法
     */
    public int WriteFile(long hApplication, byte[] szFileName, int ulOffset, byte[] pbInData, int ulInLen) {
        int ret;
        try {
            // ulInLen is forwarded as given and is not compared with the length of pbInData here.
            ret = getBinder().WriteFile(hApplication, szFileName, ulOffset, pbInData, ulInLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /* 容器管理 */
    /**
     * 参见SKF API ContainerAPI 中的 CreateContainer 方法
     */
    public int CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer) {
        int ret;
        try {
            ret = getBinder().CreateContainer(hApplication, szContainerName, phContainer);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 DeleteContainer 方法
     */
    public int DeleteContainer(long hApplication, byte[] szContainerName) {
        int ret;
        try {
            ret = getBinder().DeleteContainer(hApplication, szContainerName);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 EnumContainer 方法
     */
    public int EnumContainer(long hApplication, byte[] szContainerList, int[] pulSize) {
        int ret;
        // Same null handling as EnumDev. A null list buffer becomes a zero-length array that the
        // caller never sees, so only pulSize and the return code reach the caller.
        byte[] szContainerList0 = (null == szContainerList) ? new byte[0] : szContainerList;
        try {
            ret = getBinder().EnumContainer(hApplication, szContainerList0, pulSize);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 OpenContainer 方法
     */
    public int OpenContainer(long hApplication, byte[] szContainerName, long[] phContainer) {
        int ret;
        try {
            ret = getBinder().OpenContainer(hApplication, szContainerName, phContainer);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 CloseContainer 方法
     */
    public int CloseContainer(long hContainer) {
        int ret;
        try {
            // CloseContainer catches Exception, like the container methods around it. It
            // therefore returns -1 even when no binder could be obtained.
            ret = getBinder().CloseContainer(hContainer);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 GetContainerType 方法
     */
    public int GetContainerType(long hContainer, int[] pulContainerType) {
        int ret;
        try {
            ret = getBinder().GetContainerType(hContainer, pulContainerType);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 ImportCertificate 方法
     */
    public int ImportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int ulCertLen) {
        int ret;
        try {
            ret = getBinder().ImportCertificate(hContainer, bSignFlag, pbCert, ulCertLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API ContainerAPI 中的 ExportCertificate 方法
     */
    public int ExportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int[] pulCertLen) {
        int ret;
        // A null certificate buffer becomes a zero-length array, so a null call returns nothing to
        // the caller except the code and pulCertLen.
        byte[] pbCert0 = (null == pbCert) ? new byte[0] : pbCert;
        try {
            ret = getBinder().ExportCertificate(hContainer, bSignFlag, pbCert0, pulCertLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /* 密码服务 */
    /**
     * 参见SKF API CryptoAPI 中的 GenRandom 方法
     */
    public int GenRandom(long hDev, byte[] pbRandom, int ulRandomLen) {
        int ret;
        try {
            ret = getBinder().GenRandom(hDev, pbRandom, ulRandomLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenExtRSAKey 方法
     */
    public int GenExtRSAKey(long hDev, int ulBitsLen, RsaPrivateKeyBlob pBlob) {
        int ret;
        try {
            ret = getBinder().GenExtRSAKey(hDev, ulBitsLen, pBlob);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenRSAKeyPair 方法
     */
    public int GenRSAKeyPair(long hContainer, int ulBitsLen, RsaPublicKeyBlob pBlob) {
        int ret;
        try {
            ret = getBinder().GenRSAKeyPair(hContainer, ulBitsLen, pBlob);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ImportRSAKeyPair 方法
     */
    public int ImportRSAKeyPair(long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen) {
        int ret;
        try {
            ret = getBinder().ImportRSAKeyPair(hContainer, ulSymAlgId, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, ulEncryptedDataLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 RSASignData 方法
     */
    public int RSASignData(long hContainer, byte[] pbData, int ulDataLen, byte[] pbSignature, int[] pulSignLen) {
        int ret;
        try {
            ret = getBinder().RSASignData(hContainer, pbData, ulDataLen, pbSignature, pulSignLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 RSAVerify 方法
     */
    public int RSAVerify(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSignLen) {
        int ret;
        try {
            ret = getBinder().RSAVerify(hDev, pRSAPubKeyBlob, pbData, ulDataLen, pbSignature, ulSignLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 RSAExportSessionKey 方法
     */
    public int RSAExportSessionKey(long hContainer, int ulAlgId, RsaPublicKeyBlob pPubKey, byte[] pbData, int[] pulDataLen, long[] phSessionKey) {
        int ret;
        try {
            ret = getBinder().RSAExportSessionKey(hContainer, ulAlgId, pPubKey, pbData, pulDataLen, phSessionKey);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtRSAPubKeyOperation 方法
     */
    public int ExtRSAPubKeyOperation(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) {
        int ret;
        try {
            ret = getBinder().ExtRSAPubKeyOperation(hDev, pRSAPubKeyBlob, pbInput, ulInputLen, pbOutput, pulOutputLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtRSAPriKeyOperation 方法
     */
    public int ExtRSAPriKeyOperation(long hDev, RsaPrivateKeyBlob pRSAPriKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) {
        int ret;
        try {
            ret = getBinder().ExtRSAPriKeyOperation(hDev, pRSAPriKeyBlob, pbInput, ulInputLen, pbOutput, pulOutputLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenECCKeyPair 方法
     */
    public int GenECCKeyPair(long hContainer, int ulAlgId, EccPublicKeyBlob pBlob) {
        int ret;
        try {
            ret = getBinder().GenECCKeyPair(hContainer, ulAlgId, pBlob);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ImportECCKeyPair 方法
     */
    public int ImportECCKeyPair(long hContainer, EnvelopedKeyBlob pEnvelopedKeyBlob) {
        int ret;
        try {
            ret = getBinder().ImportECCKeyPair(hContainer, pEnvelopedKeyBlob);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ECCSignData 方法
     */
    public int ECCSignData(long hContainer, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        int ret;
        try {
            ret = getBinder().ECCSignData(hContainer, pbData, ulDataLen, pSignature);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ECCVerify 方法
     */
    public int ECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        int ret;
        try {
            ret = getBinder().ECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen, pSignature);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ECCExportSessionKey 方法
     */
    public int ECCExportSessionKey(long hContainer, int ulAlgId, EccPublicKeyBlob pPubKey, EccCipherBlob pData, long[] phSessionKey) {
        int ret;
        try {
            ret = getBinder().ECCExportSessionKey(hContainer, ulAlgId, pPubKey, pData, phSessionKey);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtECCEncrypt 方法
     */
    public int ExtECCEncrypt(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbPlainText, int ulPlainTextLen, EccCipherBlob pCipherText) {
        int ret;
        try {
            ret = getBinder().ExtECCEncrypt(hDev, pECCPubKeyBlob, pbPlainText, ulPlainTextLen, pCipherText);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtECCDecrypt 方法
     */
    public int ExtECCDecrypt(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, EccCipherBlob pCipherText, byte[] pbPlainText, int[] pulPlainTextLen) {
        int ret;
        // A null plaintext buffer is replaced by an empty array. Any plaintext written into it is
        // lost, and the caller sees only pulPlainTextLen.
        byte[] pbPlainText0 = (null == pbPlainText) ? new byte[0] : pbPlainText;
        try {
            ret = getBinder().ExtECCDecrypt(hDev, pECCPriKeyBlob, pCipherText, pbPlainText0, pulPlainTextLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtECCSign 方法
     */
    public int ExtECCSign(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        int ret;
        try {
            ret = getBinder().ExtECCSign(hDev, pECCPriKeyBlob, pbData, ulDataLen, pSignature);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExtECCVerify 方法
     */
    public int ExtECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        int ret;
        try {
            ret = getBinder().ExtECCVerify(hDev, pECCPubKeyBlob, pbData, ulDataLen, pSignature);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenerateAgreementDataWithECC 方法
     */
    public int GenerateAgreementDataWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phAgreementKey) {
        int ret;
        try {
            ret = getBinder().GenerateAgreementDataWithECC(hContainer, ulAlgId, pTempECCPubKeyBlob, pbID, ulIDLen, phAgreementKey);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenerateAgreementDataAndKeyWithECC 方法
     */
    public int GenerateAgreementDataAndKeyWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pSponsorECCPubKeyBlob, EccPublicKeyBlob pSponsorTempECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, byte[] pbSponsorID, int ulSponsorIDLen, long[] phKeyHandle) {
        int ret;
        try {
            ret = getBinder().GenerateAgreementDataAndKeyWithECC(hContainer, ulAlgId, pSponsorECCPubKeyBlob, pSponsorTempECCPubKeyBlob, pTempECCPubKeyBlob, pbID, ulIDLen, pbSponsorID, ulSponsorIDLen, phKeyHandle);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 GenerateKeyWithECC 方法
     */
    public int GenerateKeyWithECC(long hAgreementHandle, EccPublicKeyBlob pECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phKeyHandle) {
        int ret;
        try {
            ret = getBinder().GenerateKeyWithECC(hAgreementHandle, pECCPubKeyBlob, pTempECCPubKeyBlob, pbID, ulIDLen, phKeyHandle);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ExportPublicKey 方法
     */
    public int ExportPublicKey(long hContainer, int bSignFlag, byte[] pbBlob, int[] pulBlobLen) {
        int ret;
        // A null blob buffer becomes an empty array that the caller never sees; only pulBlobLen
        // comes back.
        byte[] pbBlob0 = (null == pbBlob) ? new byte[0] : pbBlob;
        try {
            ret = getBinder().ExportPublicKey(hContainer, bSignFlag, pbBlob0, pulBlobLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 ImportSessionKey 方法
     */
    public int ImportSessionKey(long hContainer, int ulAlgId, byte[] pbWrapedData, int ulWrapedLen, long[] phKey) {
        int ret;
        try {
            ret = getBinder().ImportSessionKey(hContainer, ulAlgId, pbWrapedData, ulWrapedLen, phKey);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 SetSymmKey 方法
     */
    public int SetSymmKey(long hDev, byte[] pbKey, int ulAlgID, long[] phKey) {
        int ret;
        try {
            ret = getBinder().SetSymmKey(hDev, pbKey, ulAlgID, phKey);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 EncryptInit 方法
     */
    public int EncryptInit(long hKey, BlockCipherParam EncryptParam) {
        int ret;
        try {
            ret = getBinder().EncryptInit(hKey, EncryptParam);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 Encrypt 方法
     */
    public int Encrypt(long key, byte[] pbData, int ulDateLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        int ret;
        // A null output buffer is replaced by an empty array; the caller keeps only
        // pulEncryptedLen and the return code.
        byte[] pbEncryptedData0 = (null == pbEncryptedData) ? new byte[0] : pbEncryptedData;
        try {
            ret = getBinder().Encrypt(key, pbData, ulDateLen, pbEncryptedData0, pulEncryptedLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 EncryptUpdate 方法
     */
    public int EncryptUpdate(long hKey, byte[] pbData, int ulDateLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        int ret;
        // pbEncryptedData is passed as given, with no null substitution, unlike Encrypt. A null
        // here reaches the binder layer unchanged.
        try {
            ret = getBinder().EncryptUpdate(hKey, pbData, ulDateLen, pbEncryptedData, pulEncryptedLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 EncryptFinal 方法
     */
    public int EncryptFinal(long hKey, byte[] pbEncryptedData, int[] pulEncryptedDataLen) {
        int ret;
        try {
            // EncryptFinal also passes a null output buffer through unchanged.
            ret = getBinder().EncryptFinal(hKey, pbEncryptedData, pulEncryptedDataLen);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DecryptInit 方法
     */
    public int DecryptInit(long hKey, BlockCipherParam DecryptParam) {
        int ret;
        try {
            ret = getBinder().DecryptInit(hKey, DecryptParam);
        } catch (Exception e) {
            ret = handleException(e);
        }
        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 Decrypt 方法
     */
    public int Decrypt(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDateLen) {
        int ret;
        // A null output buffer becomes an empty array, so the caller receives only pulDateLen and
        // the code.
        byte[] pbData0 = (null == pbData) ? new byte[0] : pbData;
        try {
            ret = getBinder().Decrypt(hKey, pbEncryptedData, ulEncryptedLen, pbData0, pulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DecryptUpdate 方法
     */
    public int DecryptUpdate(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDateLen) {
        int ret;
        try {
            // DecryptUpdate passes a null pbData through unchanged, unlike Decrypt and
            // DecryptFinal.
            ret = getBinder().DecryptUpdate(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DecryptFinal 方法
     */
    public int DecryptFinal(long hKey, byte[] pbData, int[] pulDateLen) {
        int ret;
        // A null pbData is replaced by an empty array; anything written into it is not visible to
        // the caller.
        byte[] pbData0 = (null == pbData) ? new byte[0] : pbData;
        try {
            ret = getBinder().DecryptFinal(hKey, pbData0, pulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DigestInit 方法
     */
    public int DigestInit(long hDev, int ulAlgID, EccPublicKeyBlob pPubKey, byte[] pbID, int ulIDLen, long[] phHash) {
        int ret;
        try {
            ret = getBinder().DigestInit(hDev, ulAlgID, pPubKey, pbID, ulIDLen, phHash);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 Digest 方法
     */
    public int Digest(long hHash, byte[] pbData, int ulDateLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        int ret;
        // A null output buffer becomes an empty array; only pulEncryptedLen and the code reach the
        // caller.
        byte[] pbEncryptedData0 = (null == pbEncryptedData) ? new byte[0] : pbEncryptedData;
        try {
            ret = getBinder().Digest(hHash, pbData, ulDateLen, pbEncryptedData0, pulEncryptedLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DigestUpdate 方法
     */
    public int DigestUpdate(long hEncryptedKey, byte[] pbData, int ulDateLen) {
        int ret;
        try {
            ret = getBinder().DigestUpdate(hEncryptedKey, pbData, ulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 DigestFinal 方法
     */
    public int DigestFinal(long hHash, byte[] pbData, int[] pulDateLen) {
        int ret;
        // Same substitution as Digest: a null pbData never reaches the binder call, and the caller
        // sees only pulDateLen.
        byte[] pbData0 = (null == pbData) ? new byte[0] : pbData;
        try {
            ret = getBinder().DigestFinal(hHash, pbData0, pulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 MacInit 方法
     */
    public int MacInit(long hKey, BlockCipherParam MacParam, long[] phMac) {
        int ret;
        try {
            ret = getBinder().MacInit(hKey, MacParam, phMac);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 Mac 方法
     */
    public int Mac(long hMac, byte[] pbData, int ulDateLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        int ret;
        // A null output buffer becomes an empty array that the caller cannot read.
        byte[] pbEncryptedData0 = (null == pbEncryptedData) ? new byte[0] : pbEncryptedData;
        try {
            ret = getBinder().Mac(hMac, pbData, ulDateLen, pbEncryptedData0, pulEncryptedLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 MacUpdate 方法
     */
    public int MacUpdate(long hMac, byte[] pbData, int ulDateLen) {
        int ret;
        try {
            ret = getBinder().MacUpdate(hMac, pbData, ulDateLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * 参见SKF API CryptoAPI 中的 MacFinal 方法
     */
    public int MacFinal(long hMac, byte[] pbMacData, int[] pulMacDataLen) {
        int ret;
        // A null pbMacData becomes an empty array; only pulMacDataLen and the code are visible to
        // the caller.
        byte[] pbMacData0 = (null == pbMacData) ? new byte[0] : pbMacData;
        try {
            ret = getBinder().MacFinal(hMac, pbMacData0, pulMacDataLen);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /* 自用 */
    /**
     * 参见SKF API ContainerAPI 中的 CloseHandle 方法
     */
    public int CloseHandle(long hSkfHandle) {
        int ret;
        try {
            // This catches Exception, like the crypto methods. A missing binder becomes -1.
            ret = getBinder().CloseHandle(hSkfHandle);
        } catch (Exception e) {
            ret = handleException(e);
        }

        return ret;
    }

    /**
     * get {@code ISkfApiProxy} object
     *
     * @return ISkfApiProxy
     */
    private ISkfApiProxy getBinder() {
        // The proxy is fetched lazily and then cached. Only the death recipient below, or a failed
        // linkToDeath, clears it, so while the service process lives, every API call reuses one
        // binder without another provider query. The field is read once into a local, because
        // the death recipient may clear it on a binder thread at any time.
        ISkfApiProxy proxy = skfapiProxy;
        if (null != proxy) {
            return proxy;
        }
        // 通过 ContentProvider 获取远端 binder
        Bundle retValue =
                context.getContentResolver().call(Uri.parse("content://com.ralvalor.safekeyservice.provider.GetProxyProvider"), "GetBinder", "SkfApiProxyBinder", null);
        // The Bundle from the provider call above has no null check. A provider that returns no
        // Bundle makes this line throw NullPointerException out of getBinder. ContentResolver.call
        // also throws when the authority cannot be resolved. Either exception goes to the API
        // method that asked for the binder, whose catch clause turns it into -1.
        int ret = retValue.getInt("ret");
        // ret is only logged, at error level, on every fetch. It does not decide success; that
        // depends only on whether the Bundle holds a binder under the key "Binder".
        Log.e(SkfapiProxyJar.class.getName(), "ret = " + ret);
        IBinder skfapiProxyBinder = retValue.getBinder("Binder");
        // With no binder in the Bundle, nothing is cached and null is returned. Each later API
        // call queries the provider again, and the caller's dereference of the null result throws
        // NullPointerException, which the API method turns into -1.
        if (null != skfapiProxyBinder) {
            proxy = ISkfApiProxy.Stub.asInterface(skfapiProxyBinder);
            skfapiProxy = proxy;
            // 注册binder死亡警告
            try {
                // linkToDeath is registered on the binder that the cached proxy wraps. If that
                // binder is already dead, linkToDeath throws RemoteException, and the catch below
                // drops the proxy from the cache, so the next call asks the provider again. This
                // call still gets the dead proxy, whose RemoteException the API methods turn into
                // -1.
                proxy.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // This runs on a binder thread, not on the thread of the API caller.
                        // Clearing the field makes the next getBinder call ask the provider for a
                        // fresh binder instead of reusing the dead one. The recipient is never
                        // unlinked from the old binder.
                        skfapiProxy = null;
                    }
                }, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                e.printStackTrace();
                skfapiProxy = null;
                return proxy;
            }
        }

        // This is null when the provider supplied no binder. Otherwise it is the fetched proxy.
        return proxy;
    }

    /**
     * 处理异常信息
     *
     * @param e 异常信息
     * @return -1
     */
    private int handleException(Exception e) {
        // Every caught exception is printed and collapsed into -1. The exception object is neither
        // rethrown nor kept, so callers get only this code and no detail about what failed.
        e.printStackTrace();
        return -1;
    }

    public static final class Builder {
        public SkfapiProxyJar build(Context context) {
            // A null context yields null instead of a proxy, so callers must check the result
            // before use.
            if (null == context) {
                return null;
            }
            // Each build call creates an independent proxy with its own cached binder and death
            // recipient. Nothing is shared between instances.
            return new SkfapiProxyJar(context);
        }
    }
}
