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

    private static SkfApiProxyBinder instance;

    private final VHSMSkf skf = new VHSMSkf();

    private SkfApiProxyBinder() {
    }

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

    @Override
    public int WaitForDevEvent(byte[] bytes, int[] ints, int[] ints1) throws RemoteException {
        return skf.SKF_WaitForDevEvent(bytes, ints, ints1);
    }

    @Override
    public int CancelWaitForDevEvent() throws RemoteException {
        return skf.SKF_CancelWaitForDevEvent();
    }

    @Override
    public int EnumDev(int i, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_EnumDev(i, bytes, ints);
    }

    @Override
    public int ConnectDev(byte[] bytes, long[] longs) throws RemoteException {
        return skf.SKF_ConnectDev(bytes, longs);
    }

    @Override
    public int DisConnectDev(long l) throws RemoteException {
        return skf.SKF_DisConnectDev(l);
    }

    @Override
    public int GetDevState(byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_GetDevState(bytes, ints);
    }

    @Override
    public int SetLabel(long l, byte[] bytes) throws RemoteException {
        return skf.SKF_SetLabel(l, bytes);
    }

    @Override
    public int GetDevInfo(long l, DevInfo devInfo) throws RemoteException {
        return skf.SKF_GetDevInfo(l, devInfo);
    }

    @Override
    public int LockDev(long l, int i) throws RemoteException {
        return skf.SKF_LockDev(l, i);
    }

    @Override
    public int UnlockDev(long l) throws RemoteException {
        return skf.SKF_UnlockDev(l);
    }

    @Override
    public int Transmit(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_Transmit(l, bytes, i, bytes1, ints);
    }

    @Override
    public int ChangeDevAuthKey(long l, byte[] bytes, int i) throws RemoteException {
        return skf.SKF_ChangeDevAuthKey(l, bytes, i);
    }

    @Override
    public int DevAuth(long l, byte[] bytes, int i) throws RemoteException {
        return skf.SKF_DevAuth(l, bytes, i);
    }

    @Override
    public int ChangePIN(long l, int i, byte[] bytes, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_ChangePIN(l, i, bytes, bytes1, ints);
    }

    @Override
    public int GetPINInfo(long l, int i, int[] ints, int[] ints1, int[] ints2) throws RemoteException {
        return skf.SKF_GetPINInfo(l, i, ints, ints1, ints2);
    }

    @Override
    public int VerifyPIN(long l, int i, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_VerifyPIN(l, i, bytes, ints);
    }

    @Override
    public int UnblockPIN(long l, byte[] bytes, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_UnblockPIN(l, bytes, bytes1, ints);
    }

    @Override
    public int ClearSecureState(long l) throws RemoteException {
        return skf.SKF_ClearSecureState(l);
    }

    @Override
    public int CreateApplication(long l, byte[] bytes, byte[] bytes1, int i, byte[] bytes2, int i1, int i2, long[] longs) throws RemoteException {
        return skf.SKF_CreateApplication(l, bytes, bytes1, i, bytes2, i1, i2, longs);
    }

    @Override
    public int EnumApplication(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_EnumApplication(l, bytes, ints);
    }

    @Override
    public int DeleteApplication(long l, byte[] bytes) throws RemoteException {
        return skf.SKF_DeleteApplication(l, bytes);
    }

    @Override
    public int OpenApplication(long l, byte[] bytes, long[] longs) throws RemoteException {
        return skf.SKF_OpenApplication(l, bytes, longs);
    }

    @Override
    public int CloseApplication(long l) throws RemoteException {
        return skf.SKF_CloseApplication(l);
    }

    @Override
    public int CreateFile(long l, byte[] bytes, int i, int i1, int i2) throws RemoteException {
        return skf.SKF_CreateFile(l, bytes, i, i1, i2);
    }

    @Override
    public int DeleteFile(long l, byte[] bytes) throws RemoteException {
        return skf.SKF_DeleteFile(l, bytes);
    }

    @Override
    public int EnumFiles(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_EnumFiles(l, bytes, ints);
    }

    @Override
    public int GetFileInfo(long l, byte[] bytes, FileAttribute fileAttribute) throws RemoteException {
        return skf.SKF_GetFileInfo(l, bytes, fileAttribute);
    }

    @Override
    public int ReadFile(long l, byte[] bytes, int i, int i1, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_ReadFile(l, bytes, i, i1, bytes1, ints);
    }

    @Override
    public int WriteFile(long l, byte[] bytes, int i, byte[] bytes1, int i1) throws RemoteException {
        return skf.SKF_WriteFile(l, bytes, i, bytes1, i1);
    }

    @Override
    public int CreateContainer(long l, byte[] bytes, long[] longs) throws RemoteException {
        return skf.SKF_CreateContainer(l, bytes, longs);
    }

    @Override
    public int DeleteContainer(long l, byte[] bytes) throws RemoteException {
        return skf.SKF_DeleteContainer(l, bytes);
    }

    @Override
    public int EnumContainer(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_EnumContainer(l, bytes, ints);
    }

    @Override
    public int OpenContainer(long l, byte[] bytes, long[] longs) throws RemoteException {
        return skf.SKF_OpenContainer(l, bytes, longs);
    }

    @Override
    public int CloseContainer(long l) throws RemoteException {
        return skf.SKF_CloseContainer(l);
    }

    @Override
    public int GetContainerType(long l, int[] ints) throws RemoteException {
        return skf.SKF_GetContainerType(l, ints);
    }

    @Override
    public int ImportCertificate(long l, int i, byte[] bytes, int i1) throws RemoteException {
        return skf.SKF_ImportCertificate(l, i, bytes, i1);
    }

    @Override
    public int ExportCertificate(long l, int i, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_ExportCertificate(l, i, bytes, ints);
    }

    @Override
    public int GenRandom(long l, byte[] bytes, int i) throws RemoteException {
        return skf.SKF_GenRandom(l, bytes, i);
    }

    @Override
    public int GenExtRSAKey(long l, int i, RsaPrivateKeyBlob rsaPrivateKeyBlob) throws RemoteException {
        return skf.SKF_GenExtRSAKey(l, i, rsaPrivateKeyBlob);
    }

    @Override
    public int GenRSAKeyPair(long l, int i, RsaPublicKeyBlob rsaPublicKeyBlob) throws RemoteException {
        return skf.SKF_GenRSAKeyPair(l, i, rsaPublicKeyBlob);
    }

    @Override
    public int ImportRSAKeyPair(long l, int i, byte[] bytes, int i1, byte[] bytes1, int i2) throws RemoteException {
        return skf.SKF_ImportRSAKeyPair(l, i, bytes, i1, bytes1, i2);
    }

    @Override
    public int RSASignData(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_RSASignData(l, bytes, i, bytes1, ints);
    }

    @Override
    public int RSAVerify(long l, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int i, byte[] bytes1, int i1) throws RemoteException {
        return skf.SKF_RSAVerify(l, rsaPublicKeyBlob, bytes, i, bytes1, i1);
    }

    @Override
    public int RSAExportSessionKey(long l, int i, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int[] ints, long[] longs) throws RemoteException {
        return skf.SKF_RSAExportSessionKey(l, i, rsaPublicKeyBlob, bytes, ints, longs);
    }

    @Override
    public int ExtRSAPubKeyOperation(long l, RsaPublicKeyBlob rsaPublicKeyBlob, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_ExtRSAPubKeyOperation(l, rsaPublicKeyBlob, bytes, i, bytes1, ints);
    }

    @Override
    public int ExtRSAPriKeyOperation(long l, RsaPrivateKeyBlob rsaPrivateKeyBlob, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_ExtRSAPriKeyOperation(l, rsaPrivateKeyBlob, bytes, i, bytes1, ints);
    }

    @Override
    public int GenECCKeyPair(long l, int i, EccPublicKeyBlob eccPublicKeyBlob) throws RemoteException {
        return skf.SKF_GenECCKeyPair(l, i, eccPublicKeyBlob);
    }

    @Override
    public int ImportECCKeyPair(long l, EnvelopedKeyBlob envelopedKeyBlob) throws RemoteException {
        return skf.SKF_ImportECCKeyPair(l, envelopedKeyBlob);
    }

    @Override
    public int ECCSignData(long l, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException {
        return skf.SKF_ECCSignData(l, bytes, i, eccSignatureBlob);
    }

    @Override
    public int ECCVerify(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException {
        return skf.SKF_ECCVerify(l, eccPublicKeyBlob, bytes, i, eccSignatureBlob);
    }

    @Override
    public int ECCExportSessionKey(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, EccCipherBlob eccCipherBlob, long[] longs) throws RemoteException {
        return skf.SKF_ECCExportSessionKey(l, i, eccPublicKeyBlob, eccCipherBlob, longs);
    }

    @Override
    public int ExtECCEncrypt(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccCipherBlob eccCipherBlob) throws RemoteException {
        return skf.SKF_ExtECCEncrypt(l, eccPublicKeyBlob, bytes, i, eccCipherBlob);
    }

    @Override
    public int ExtECCDecrypt(long l, EccPrivateKeyBlob eccPrivateKeyBlob, EccCipherBlob eccCipherBlob, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_ExtECCDecrypt(l, eccPrivateKeyBlob, eccCipherBlob, bytes, ints);
    }

    @Override
    public int ExtECCSign(long l, EccPrivateKeyBlob eccPrivateKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException {
        return skf.SKF_ExtECCSign(l, eccPrivateKeyBlob, bytes, i, eccSignatureBlob);
    }

    @Override
    public int ExtECCVerify(long l, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i, EccSignatureBlob eccSignatureBlob) throws RemoteException {
        return skf.SKF_ExtECCVerify(l, eccPublicKeyBlob, bytes, i, eccSignatureBlob);
    }

    @Override
    public int GenerateAgreementDataWithECC(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i1, long[] longs) throws RemoteException {
        return skf.SKF_GenerateAgreementDataWithECC(l, i, eccPublicKeyBlob, bytes, i1, longs);
    }

    @Override
    public int GenerateAgreementDataAndKeyWithECC(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, EccPublicKeyBlob eccPublicKeyBlob1, EccPublicKeyBlob eccPublicKeyBlob2, byte[] bytes, int i1, byte[] bytes1, int i2, long[] longs) throws RemoteException {
        return skf.SKF_GenerateAgreementDataAndKeyWithECC(l, i, eccPublicKeyBlob, eccPublicKeyBlob1, eccPublicKeyBlob2, bytes, i1, bytes1, i2, longs);
    }

    @Override
    public int GenerateKeyWithECC(long l, EccPublicKeyBlob eccPublicKeyBlob, EccPublicKeyBlob eccPublicKeyBlob1, byte[] bytes, int i, long[] longs) throws RemoteException {
        return skf.SKF_GenerateKeyWithECC(l, eccPublicKeyBlob, eccPublicKeyBlob1, bytes, i, longs);
    }

    @Override
    public int ExportPublicKey(long l, int i, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_ExportPublicKey(l, i, bytes, ints);
    }

    @Override
    public int ImportSessionKey(long l, int i, byte[] bytes, int i1, long[] longs) throws RemoteException {
        return skf.SKF_ImportSessionKey(l, i, bytes, i1, longs);
    }

    @Override
    public int SetSymmKey(long l, byte[] bytes, int i, long[] longs) throws RemoteException {
        return skf.SKF_SetSymmKey(l, bytes, i, longs);
    }

    @Override
    public int EncryptInit(long l, BlockCipherParam blockCipherParam) throws RemoteException {
        return skf.SKF_EncryptInit(l, blockCipherParam);
    }

    @Override
    public int Encrypt(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_Encrypt(l, bytes, i, bytes1, ints);
    }

    @Override
    public int EncryptUpdate(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_EncryptUpdate(l, bytes, i, bytes1, ints);
    }

    @Override
    public int EncryptFinal(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_EncryptFinal(l, bytes, ints);
    }

    @Override
    public int DecryptInit(long l, BlockCipherParam blockCipherParam) throws RemoteException {
        return skf.SKF_DecryptInit(l, blockCipherParam);
    }

    @Override
    public int Decrypt(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_Decrypt(l, bytes, i, bytes1, ints);
    }

    @Override
    public int DecryptUpdate(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_DecryptUpdate(l, bytes, i, bytes1, ints);
    }

    @Override
    public int DecryptFinal(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_DecryptFinal(l, bytes, ints);
    }

    @Override
    public int DigestInit(long l, int i, EccPublicKeyBlob eccPublicKeyBlob, byte[] bytes, int i1, long[] longs) throws RemoteException {
        return skf.SKF_DigestInit(l, i, eccPublicKeyBlob, bytes, i1, longs);
    }

    @Override
    public int Digest(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_Digest(l, bytes, i, bytes1, ints);
    }

    @Override
    public int DigestUpdate(long l, byte[] bytes, int i) throws RemoteException {
        return skf.SKF_DigestUpdate(l, bytes, i);
    }

    @Override
    public int DigestFinal(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_DigestFinal(l, bytes, ints);
    }

    @Override
    public int MacInit(long l, BlockCipherParam blockCipherParam, long[] longs) throws RemoteException {
        return skf.SKF_MacInit(l, blockCipherParam, longs);
    }

    @Override
    public int Mac(long l, byte[] bytes, int i, byte[] bytes1, int[] ints) throws RemoteException {
        return skf.SKF_Mac(l, bytes, i, bytes1, ints);
    }

    @Override
    public int MacUpdate(long l, byte[] bytes, int i) throws RemoteException {
        return skf.SKF_MacUpdate(l, bytes, i);
    }

    @Override
    public int MacFinal(long l, byte[] bytes, int[] ints) throws RemoteException {
        return skf.SKF_MacFinal(l, bytes, ints);
    }

    @Override
    public int CloseHandle(long l) throws RemoteException {
        return skf.SKF_CloseHandle(l);
    }

}