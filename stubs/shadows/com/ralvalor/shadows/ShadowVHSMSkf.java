/*
 * Stand-in for the SKF library over the virtual HSM (libvhsmskf behind com.ralvalor.vhsm.VHSMSkf).
 * It sees the virtual device of ShadowVHSMBase: one device named "VHSM" while the VHSM init files
 * are in place, holding one application "VHSM_APP" whose user PIN (type 1) and administrator PIN
 * (type 0) are the device's PINs 0x11 and 0x01. Device management, random numbers and the PIN
 * functions work; the other SKF functions answer SAR_NOSUPPORTYETERR.
 */
package com.ralvalor.shadows;

import com.ralvalor.shadows.ShadowVHSMBase.Device;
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
import com.ralvalor.vhsm.VHSMSkf;
import com.ralvalor.vhsm.base.VHSMBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Implements(value = VHSMSkf.class, isInAndroidSdk = false)
public class ShadowVHSMSkf {

    static final String DEV_NAME = "VHSM";
    static final String APP_NAME = "VHSM_APP";
    private static final long HANDLE_BASE = 0x534B0000L;

    private static final Map<Long, Device> devHandles = new HashMap<>();
    private static final Map<Long, Device> appHandles = new HashMap<>();
    private static long nextHandle = HANDLE_BASE;

    @Resetter
    public static synchronized void reset() {
        devHandles.clear();
        appHandles.clear();
        nextHandle = HANDLE_BASE;
    }

    /**
     * Robolectric runs this empty method in place of VHSMSkf's own static initializer, so none of
     * that class's static setup runs while this shadow is active.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static Device dev(long hDev) {
        Device device = devHandles.get(hDev);
        return device != null && device == ShadowVHSMBase.present() ? device : null;
    }

    private static Device app(long hApplication) {
        Device device = appHandles.get(hApplication);
        return device != null && device == ShadowVHSMBase.present() ? device : null;
    }

    /** SKF PIN type: 0 administrator, 1 user. */
    private static int role(int pinType) {
        return pinType == 0 ? 0x01 : pinType == 1 ? 0x11 : -1;
    }

    private static int sar(int vhsmRet) {
        switch (vhsmRet) {
            case VHSMBase.VHSM_RET_OK:
                return VHSMSkf.SAR_OK;
            case VHSMBase.VHSM_RET_PASSWORD:
                return VHSMSkf.SAR_PIN_INCORRECT;
            case VHSMBase.VHSM_RET_KEY_LOCKED:
                return VHSMSkf.SAR_PIN_LOCKED;
            default:
                return VHSMSkf.SAR_FAIL;
        }
    }

    private static String cString(byte[] bytes) {
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.US_ASCII);
    }

    private static void put(String value, byte[] target) {
        Arrays.fill(target, (byte) 0);
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }

    /** A name list: its size alone when there is no buffer, else the names if they fit. */
    private static int names(byte[] list, byte[] buffer, int[] pulSize) {
        if (buffer == null) {
            pulSize[0] = list.length;
            return VHSMSkf.SAR_OK;
        }
        if (buffer.length < list.length || pulSize[0] < list.length) {
            pulSize[0] = list.length;
            return VHSMSkf.SAR_BUFFER_TOO_SMALL;
        }
        System.arraycopy(list, 0, buffer, 0, list.length);
        pulSize[0] = list.length;
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_WaitForDevEvent(byte[] szDevName, int[] pulDevNameLen, int[] pulEvent) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_CancelWaitForDevEvent() {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EnumDev(int bPresent, byte[] szNameList, int[] pulSize) {
        Device device = ShadowVHSMBase.present();
        byte[] list = device != null ? (DEV_NAME + "\0\0").getBytes(StandardCharsets.US_ASCII) : new byte[]{0, 0};
        return names(list, szNameList, pulSize);
    }

    @Implementation
    protected int SKF_ConnectDev(byte[] szName, long[] phDev) {
        Device device = ShadowVHSMBase.present();
        if (device == null || szName == null || !DEV_NAME.equals(cString(szName))) {
            return VHSMSkf.SAR_DEVICE_REMOVED;
        }
        long handle = nextHandle++;
        devHandles.put(handle, device);
        phDev[0] = handle;
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_DisConnectDev(long hDev) {
        return devHandles.remove(hDev) != null ? VHSMSkf.SAR_OK : VHSMSkf.SAR_INVALIDHANDLEERR;
    }

    @Implementation
    protected int SKF_GetDevState(byte[] szDevName, int[] pulDevState) {
        pulDevState[0] = szDevName != null && DEV_NAME.equals(cString(szDevName)) && ShadowVHSMBase.present() != null ? 1 : 0;
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_SetLabel(long hDev, byte[] szLabel) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GetDevInfo(long hDev, DevInfo pDevInfo) {
        Device device = dev(hDev);
        if (device == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        pDevInfo.version.major = 1;
        put("VHSM stand-in", pDevInfo.manufacturer);
        put("VHSM stand-in", pDevInfo.issuer);
        put(DEV_NAME, pDevInfo.label);
        put(device.cardId, pDevInfo.serialNumber);
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_LockDev(long hDev, int ulTimeOut) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_UnlockDev(long hDev) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_Transmit(long hDev, byte[] pbCommand, int ulCommandLen, byte[] pbData, int[] pulDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ChangeDevAuthKey(long hDev, byte[] pbKeyValue, int ulKeyLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DevAuth(long hDev, byte[] pbAuthData, int ulLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ChangePIN(long hApplication, int ulPINType, byte[] szOldPin, byte[] szNewPin, int[] pulRetryCount) {
        Device device = app(hApplication);
        if (device == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        int role = role(ulPINType);
        if (role < 0 || szOldPin == null || szNewPin == null) {
            return VHSMSkf.SAR_INVALIDPARAMERR;
        }
        int ret = ShadowVHSMBase.check(device, role, szOldPin, cString(szOldPin).length());
        if (ret == VHSMBase.VHSM_RET_OK) {
            byte[] newPin = cString(szNewPin).getBytes(StandardCharsets.US_ASCII);
            ret = ShadowVHSMBase.setPin(device, role, newPin, newPin.length);
        }
        pulRetryCount[0] = device.tries.get(role);
        return ret == VHSMBase.VHSM_RET_INVALID_PARA ? VHSMSkf.SAR_PIN_LEN_RANGE : sar(ret);
    }

    @Implementation
    protected int SKF_GetPINInfo(long hApplication, int ulPINType, int[] pulMaxRetryCount, int[] pulRemainRetryCount, int[] pbDefaultPin) {
        Device device = app(hApplication);
        if (device == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        int role = role(ulPINType);
        if (role < 0) {
            return VHSMSkf.SAR_INVALIDPARAMERR;
        }
        pulMaxRetryCount[0] = ShadowVHSMBase.MAX_TRIES;
        pulRemainRetryCount[0] = device.tries.get(role);
        pbDefaultPin[0] = Arrays.equals(device.pins.get(role), ShadowVHSMBase.DEFAULT_PIN.getBytes(StandardCharsets.US_ASCII))
                ? VHSMSkf.TRUE : VHSMSkf.FALSE;
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_VerifyPIN(long hApplication, int ulPINType, byte[] szPIN, int[] pulRetryCount) {
        Device device = app(hApplication);
        if (device == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        int role = role(ulPINType);
        if (role < 0 || szPIN == null) {
            return VHSMSkf.SAR_INVALIDPARAMERR;
        }
        int ret = ShadowVHSMBase.check(device, role, szPIN, cString(szPIN).length());
        pulRetryCount[0] = device.tries.get(role);
        return sar(ret);
    }

    @Implementation
    protected int SKF_UnblockPIN(long hApplication, byte[] szAdminPIN, byte[] szNewUserPIN, int[] pulRetryCount) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ClearSecureState(long hApplication) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_CreateApplication(long hDev, byte[] szAppName, byte[] szAdminPin, int dwAdminPinRetryCount, byte[] szUserPin, int dwUserPinRetryCount, int dwCreateFileRights, long[] phApplication) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EnumApplication(long hDev, byte[] szAppName, int[] pulSize) {
        if (dev(hDev) == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        return names((APP_NAME + "\0\0").getBytes(StandardCharsets.US_ASCII), szAppName, pulSize);
    }

    @Implementation
    protected int SKF_DeleteApplication(long hDev, byte[] szAppName) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_OpenApplication(long hDev, byte[] szAppName, long[] phApplication) {
        Device device = dev(hDev);
        if (device == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        if (szAppName == null || !APP_NAME.equals(cString(szAppName))) {
            return VHSMSkf.SAR_APPLICATION_NOT_EXISTS;
        }
        long handle = nextHandle++;
        appHandles.put(handle, device);
        phApplication[0] = handle;
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_CloseApplication(long hApplication) {
        return appHandles.remove(hApplication) != null ? VHSMSkf.SAR_OK : VHSMSkf.SAR_INVALIDHANDLEERR;
    }

    @Implementation
    protected int SKF_CreateFile(long hApplication, byte[] szFileName, int ulFileSize, int ulReadRights, int ulWriteRights) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DeleteFile(long hApplication, byte[] szFileName) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EnumFiles(long hApplication, byte[] szFileList, int[] pulSize) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GetFileInfo(long hApplication, byte[] szFileName, FileAttribute pFileInfo) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ReadFile(long hApplication, byte[] szFileName, int ulOffset, int ulSize, byte[] pbOutData, int[] pulOutLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_WriteFile(long hApplication, byte[] szFileName, int ulOffset, byte[] pbData, int ulSize) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_CreateContainer(long hApplication, byte[] szContainerName, long[] phContainer) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DeleteContainer(long hApplication, byte[] szContainerName) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EnumContainer(long hApplication, byte[] szContainerName, int[] pulSize) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_OpenContainer(long hApplication, byte[] szContainerName, long[] phContainer) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_CloseContainer(long hContainer) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GetContainerType(long hContainer, int[] pulContainerType) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ECCSignData(long hContainer, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ECCExportSessionKey(long hContainer, int ulAlgId, EccPublicKeyBlob pPubKey, EccCipherBlob pData, long[] phSessionKey) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtECCEncrypt(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbPlainText, int ulPlainTextLen, EccCipherBlob pCipherText) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtECCDecrypt(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, EccCipherBlob pCipherText, byte[] pbPlainText, int[] pulPlainTextLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtECCSign(long hDev, EccPrivateKeyBlob pECCPriKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtECCVerify(long hDev, EccPublicKeyBlob pECCPubKeyBlob, byte[] pbData, int ulDataLen, EccSignatureBlob pSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenExtRSAKey(long hDev, int ulBitsLen, RsaPrivateKeyBlob pBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenRSAKeyPair(long hContainer, int ulBitsLen, RsaPublicKeyBlob pBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ImportRSAKeyPair(long hContainer, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen, byte[] pbEncryptedData, int ulEncryptedDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_RSASignData(long hContainer, byte[] pbData, int ulDataLen, byte[] pbSignature, int[] pulSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_RSAVerify(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSignature) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_RSAExportSessionKey(long hContainer, int ulAlgId, RsaPublicKeyBlob pPubKey, byte[] pbWrapedData, int[] pulWrapedLen, long[] phSessionKey) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtRSAPubKeyOperation(long hDev, RsaPublicKeyBlob pRSAPubKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExtRSAPriKeyOperation(long hDev, RsaPrivateKeyBlob pRSAPriKeyBlob, byte[] pbInput, int ulInputLen, byte[] pbOutput, int[] pulOutputLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenECCKeyPair(long hContainer, int ulAlgId, EccPublicKeyBlob pBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ImportECCKeyPair(long hContainer, EnvelopedKeyBlob pEnvelopedKeyBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenerateAgreementDataWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phAgreementHandle) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenerateAgreementDataAndKeyWithECC(long hContainer, int ulAlgId, EccPublicKeyBlob pSponsorECCPubKeyBlob, EccPublicKeyBlob pSponsorTempECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, byte[] pbSponsorID, int ulSponsorIDLen, long[] phKeyHandle) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenerateKeyWithECC(long hAgreementHandle, EccPublicKeyBlob pECCPubKeyBlob, EccPublicKeyBlob pTempECCPubKeyBlob, byte[] pbID, int ulIDLen, long[] phKeyHandle) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExportPublicKey(long hContainer, int bSignFlag, EccPublicKeyBlob pBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExportPublicKey(long hContainer, int bSignFlag, RsaPublicKeyBlob pBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExportPublicKey(long hContainer, int bSignFlag, byte[] pbBlob, int[] pulBlobLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ImportSessionKey(long hContainer, int ulAlgId, byte[] pbWrapedData, int ulWrapedLen, long[] phKey) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_SetSymmKey(long hDev, byte[] pbKey, int ulAlgID, long[] phKey) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EncryptInit(long hKey, BlockCipherParam EncryptParam) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_Encrypt(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EncryptUpdate(long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, int[] pulEncryptedLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_EncryptFinal(long hKey, byte[] pbEncryptedData, int[] pulEncryptedDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DecryptInit(long hKey, BlockCipherParam pDecryptParam) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_Decrypt(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DecryptUpdate(long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, int[] pulDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DecryptFinal(long hKey, byte[] pbDecryptedData, int[] pulDecryptedDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DigestInit(long hDev, int ulAlgID, EccPublicKeyBlob pPubKey, byte[] pbID, int ulIDLen, long[] phHash) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_Digest(long hHash, byte[] pbData, int ulDataLen, byte[] pbHashData, int[] pulHashLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DigestUpdate(long hHash, byte[] pbData, int ulDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_DigestFinal(long hHash, byte[] pHashData, int[] pulHashLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_MacInit(long hKey, BlockCipherParam pEncryptParam, long[] phMac) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_Mac(long hMac, byte[] pbData, int ulDataLen, byte[] pbMacData, int[] pulMacLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_MacUpdate(long hMac, byte[] pbData, int ulDataLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_MacFinal(long hMac, byte[] pbMacData, int[] pulMacLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_CloseHandle(long hHandle) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ECCPrvKeyDecrypt(long hContainer, EccCipherBlob pEncryptedData, byte[] pbPlainText, int[] pulPlainTextLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_GenRandom(long hDev, byte[] pbRandom, int ulRandomLen) {
        if (dev(hDev) == null) {
            return VHSMSkf.SAR_INVALIDHANDLEERR;
        }
        if (pbRandom == null || ulRandomLen < 0 || ulRandomLen > pbRandom.length) {
            return VHSMSkf.SAR_INVALIDPARAMERR;
        }
        byte[] random = new byte[ulRandomLen];
        new SecureRandom().nextBytes(random);
        System.arraycopy(random, 0, pbRandom, 0, ulRandomLen);
        return VHSMSkf.SAR_OK;
    }

    @Implementation
    protected int SKF_ImportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int ulCertLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ExportCertificate(long hContainer, int bSignFlag, byte[] pbCert, int[] pulCertLen) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

    @Implementation
    protected int SKF_ImportECCKeyPairEx(long hContainer, int ulKeyType, EccPublicKeyBlob pEnPubKeyBlob, EccPrivateKeyBlob pEnPriKeyBlob) {
        return VHSMSkf.SAR_NOSUPPORTYETERR;
    }

}
