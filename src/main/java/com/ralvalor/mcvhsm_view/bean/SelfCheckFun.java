/*
 * Runs a step-by-step self-check of a virtual security module through one static VHSM object
 * shared by every instance. openCard must succeed first, because it stores the device handle that
 * every later call passes, and close releases that handle. checkPubPriFile creates the files at
 * pubFid and priFid, genCoSm2 generates an SM2 key pair for those ids, and the encryption and
 * signing checks then use the same ids. Each step returns a new CheckItemInfo whose isContinue
 * flag tells the caller whether to go on, and handleMsg turns a failure code into readable text.
 */
package com.ralvalor.mcvhsm_view.bean;

import android.content.Context;
import android.util.Log;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.vhsm.VHSM;

public class SelfCheckFun {
    private static final String TAG = "SelfCheckFunTag";
    private Context context;

    /**
     * Static, so all instances share one VHSM object; the handle below is per instance.
     */
    static VHSM vhsmjni = new VHSM();
    /**
     * Holds 0 until openCard succeeds and is passed to every later device call.
     */
    long handle;

    /**
     * These ids are shared by file creation, key generation, encryption and signing, so all of
     * those steps must agree on them.
     */
    final byte  pubFid[] = { 0x00,0x7A };
    final byte  priFid[] = { 0x00,0x7B };
    int role = 0x11;

    public SelfCheckFun(Context context) {
        this.context = context;
    }

    public CheckItemInfo openCard(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "openCard";
        int[] countOfCard = new int[1];
        checkItemInfo.ret = vhsmjni.EnumDev(0, countOfCard);
        if (checkItemInfo.ret != 0){
            checkItemInfo.isContinue =false;
            checkItemInfo.msg = "枚举打开失败!" + handleMsg(checkItemInfo.ret);
            return checkItemInfo;
        }

        // OpenDev writes the handle into this one-element array; it is copied to the field only on
        // success, so a failed open leaves the field unchanged.
        long[] handles = new long[1];
        checkItemInfo.ret = vhsmjni.OpenDev(0,handles);
        if (checkItemInfo.ret != 0){
            checkItemInfo.isContinue =false;
            checkItemInfo.msg = "枚举打开失败!" + handleMsg(checkItemInfo.ret);
            return checkItemInfo;
        }
        handle = handles[0];
        checkItemInfo.isContinue = true;
        checkItemInfo.msg = "枚举打开成功!";
        return checkItemInfo;
    }

    public CheckItemInfo getDevInfo(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "getDevInfo";
        XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();
        checkItemInfo.ret  = vhsmjni.GetDevInfo(handle,xdja_devinfo);
        if (checkItemInfo.ret != 0){
            checkItemInfo.msg = "获取软件密码模块信息失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = false;
        }else{
            checkItemInfo.msg = "卡号:" + new String(xdja_devinfo.cardid).trim() + " cos:"+
                    new String(xdja_devinfo.cosver).trim();
        }
        return checkItemInfo;
    }

    public CheckItemInfo verifyPin(String pwd){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "verifyPin";

        // A null pwd throws NullPointerException here before any device call; the PIN goes in as
        // platform-default bytes.
        checkItemInfo.ret  = vhsmjni.VerifyPIN(handle,role,pwd.getBytes(),pwd.length());
        if (checkItemInfo.ret != 0){
            checkItemInfo.msg = "PIN码验证失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = false;
        }else{
            checkItemInfo.msg = "PIN码验证成功!";
        }
        return checkItemInfo;
    }

    public CheckItemInfo sm2EncDec(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "sm2EncDec";

        byte[] pSealData;
        int[] pSealDataLen;
        byte[] pOriData;
        int[] pOriDataLen;

        byte[] sourceData = "Hello!".getBytes();
        // The ciphertext buffer is the input length plus 97, e.g. 6 + 96 + 1 = 103 bytes for
        // "Hello!"; the length actually written comes back in pSealDataLen[0].
        pSealData = new byte[sourceData.length+96+1];
        pSealDataLen = new int[1];

        checkItemInfo.ret = vhsmjni.SM2Encrypt(handle,pubFid,null,sourceData,sourceData.length,pSealData,pSealDataLen);
        if (checkItemInfo.ret != 0){
            checkItemInfo.msg = "SM2加密失败!" + handleMsg(checkItemInfo.ret);
            // Encryption and signing failures keep isContinue true, so the caller still moves on
            // to later checks.
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }
        //解密
        pOriData = new byte[sourceData.length];
        pOriDataLen =  new int[1];

        checkItemInfo.ret = vhsmjni.SM2Decrypt(handle,priFid,pSealData,pSealDataLen[0],pOriData,pOriDataLen);
        if (checkItemInfo.ret != 0){
            checkItemInfo.msg = "SM2加密成功!SM2解密失败!"+ handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }
        // trim strips trailing characters up to U+0020, including zero bytes left in the buffer,
        // before the result is compared with the original text.
        String result = new String(pOriData).trim();
        if (!"Hello!".equals(result)){
            checkItemInfo.msg = "SM2加密成功!SM2解密成功!但解密结果与原数据不匹配!";
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }else{
            checkItemInfo.msg = "SM2加密、解密成功!";
            return checkItemInfo;
        }
    }

    public CheckItemInfo sm2SignAndVerify(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "sm2SignAndVerify";

        // The same algorithm code must be used for signing and for verifying.
        int pSignAlgo= 1;
        byte[] pSignData;
        int[] pSignDataLen ;

        //签名
        String clearData = "Hello!";
        // Fixed 64-byte signature buffer, passed as is to SM2SignVerify, which takes no signature
        // length.
        pSignData = new byte[64];
        pSignDataLen = new int[1];
        checkItemInfo.ret = vhsmjni.SM2Sign(handle, pubFid, priFid, pSignAlgo, clearData.getBytes(),
                clearData.length(), pSignData, pSignDataLen);
        if(checkItemInfo.ret != 0){
            checkItemInfo.msg = "SM2签名失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }

        checkItemInfo.ret = vhsmjni.SM2SignVerify(handle, pubFid, pSignAlgo, null, clearData.getBytes(),
                clearData.length(), pSignData);
        if(checkItemInfo.ret != 0){
            checkItemInfo.msg = "SM2签名成功!SM2验签失败!"+handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }

        checkItemInfo.msg = "SM2签名、验签成功!";
        return  checkItemInfo;
    }

    public CheckItemInfo checkPubPriFile(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "checkPubPriFile";

        //创建公钥文件
        XDJA_FILE xdjaFile = new XDJA_FILE();
        xdjaFile.id[0] = pubFid[0];
        xdjaFile.id[1] = pubFid[1];
        xdjaFile.room = 0x200;
        xdjaFile.use_Acl = (byte) 0xF0;
        xdjaFile.read_Acl = (byte)0xF0;
        xdjaFile.write_Acl = 0x11;
        xdjaFile.type = 0x02;
        // A -23 result is accepted like 0 and the check goes on; any other nonzero code stops the
        // sequence.
        checkItemInfo.ret= vhsmjni.CreateFile(handle, xdjaFile);
        if(checkItemInfo.ret != 0
                && checkItemInfo.ret != -23) {
            checkItemInfo.msg = "文件创建失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = false;
            return checkItemInfo;
        }

        //创建私钥文件
        checkItemInfo.ret = 0;
        XDJA_FILE xdjaFile2 = new XDJA_FILE();
        xdjaFile2.id[0] = priFid[0];
        xdjaFile2.id[1] = priFid[1];
        xdjaFile2.room = 0x400;
        xdjaFile2.use_Acl = 0x11;
        xdjaFile2.read_Acl = (byte)0x0f;
        xdjaFile2.write_Acl = 0x11;
        xdjaFile2.type = 0x03;
        checkItemInfo.ret= vhsmjni.CreateFile(handle, xdjaFile2);
        if(checkItemInfo.ret != 0
                && checkItemInfo.ret != -23) {
            checkItemInfo.msg = "文件创建失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = false;
            return checkItemInfo;
        }else{
            // An accepted -23 from the second file is reported as 0 so callers see success.
            checkItemInfo.ret = 0;
            checkItemInfo.msg = "密钥文件创建成功!";
            checkItemInfo.isContinue = true;
            return checkItemInfo;
        }
    }

    public CheckItemInfo genCoSm2(){
        CheckItemInfo checkItemInfo = new CheckItemInfo();
        checkItemInfo.tag = "genCoSm2";
        // Failure stops the sequence, since the SM2 encryption and signing checks use these same
        // file ids.
        checkItemInfo.ret = vhsmjni.GenSM2KeyPair(handle, pubFid,
                priFid,  null,null);
        if( checkItemInfo.ret != 0){
            checkItemInfo.msg = "SM2密钥对创建失败!" + handleMsg(checkItemInfo.ret);
            checkItemInfo.isContinue = false;
            return checkItemInfo;
        }else{
            checkItemInfo.msg = "SM2密钥对创建成功!";
            return  checkItemInfo;
        }
    }

    public void close(){
        int ret;
        // Closes whatever value the field holds, including 0 if openCard never succeeded; the
        // result is only logged.
        ret = vhsmjni.CloseDev(handle);
        Log.e(TAG, "closeDev ret = " + ret);
    }

    /**
     * Returns the remaining count for positive codes, e.g. 3 gives "剩余次数:3". Otherwise it returns
     * the known text plus the code in brackets, e.g. -101 gives "设备未找到。[-101]", and unknown codes
     * give just "[-5]".
     */
    private String handleMsg(int ret){
        String errorMsg;
        switch (ret){
            case -16:
                errorMsg = "密钥已锁死。";
                break;
            case -101:
                errorMsg = "设备未找到。";
                break;
            case -121:
            case -132:
                errorMsg = "连接服务端失败。";
                break;
            case -130:
                errorMsg = "设备暂不可用。";
                break;
            default:
                errorMsg = "";
        }
        if(ret>0){
            errorMsg = "剩余次数:" + ret;
        }else{
            errorMsg = errorMsg + "[" + ret + "]";
        }
        return errorMsg;
    }
}
