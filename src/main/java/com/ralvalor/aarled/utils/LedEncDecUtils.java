package com.ralvalor.aarled.utils;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;

/**
 * 加解密、国密算法接口
 */

public class LedEncDecUtils {
    public static Pair<Integer,Boolean> signVerifyBySm2WithSm3(byte[] publickey,byte[] message,byte[] sig){
        XDJACrypto crypto = new XDJACrypto("");
        crypto.SM3Init();
        crypto.SM3Update(message,message.length);
        byte[] sm3 = new byte[32];
        int ret = crypto.SM3Final(sm3);
        if(ret != 0){
            return Pair.create(ret,false);
        }
        SM2PublicKey key = new SM2PublicKey();
        System.arraycopy(publickey,0,key.x,0,32);
        System.arraycopy(publickey,32,key.y,0,32);
        SM2Signature signature = new SM2Signature();
        System.arraycopy(sig,0,signature.r,0,32);
        System.arraycopy(sig,32,signature.s,0,32);
        ret = XDJACrypto.getInstance().SM2Verify(key,sm3,sm3.length,signature);
        if(ret != 0){
            return Pair.create(ret,false);
        }
        return Pair.create(ret,true);

    }

    /**
     * 方法描述: SM3( 32字节结果 )
     * 方法参数: data 输入内容
     */
    public static byte[] sm3(byte[] data){
        //SM3密码杂凑算法
        XDJACrypto crypto = new XDJACrypto("");

        final int DIGEST_SIZE = 32;
         //SM3实例化
        crypto.SM3Init();

         //写入需要做SM3摘要的数据
        crypto.SM3Update(data, data.length);

         //SM3摘要计算
        byte[] digest = new byte[DIGEST_SIZE];
        crypto.SM3Final(digest);
        return digest;
    }

    /**
     * 方法描述: SM4加密(ECB模式、无填充)
     * 方法参数: key 128bit key;data 待加密数据(必须16字节对齐)
     * 返回值: 返回密文,null 加密失败
     */
    public static byte[] sm4EncEcbNotPadding(byte[] key,byte[] data){
        //加密模式：ECB模式 + 无填充
        int mode = 1;
        byte[] outData = new byte[data.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, null) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4解密(ECB模式、不解填充)
     * 方法参数: key 128bit key;data 待解密数据(必须16字节对齐) 
     * 返回值: 返回解密数据(与加密数据data对应),null 解密失败
     */
    public static byte[] sm4DecEcbNotUnPadding(byte[] key,byte[] data){
        //加密模式：ECB模式 + 不解填充
        int mode = 0;
        byte[] outData = new byte[data.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, null) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4加密(CBC模式、不填充)
     * 方法参数: key 128bit key;data 待加密数据(必须16字节对齐) ;IV128bit
     * 返回值: 返回加密数据,null 加密失败
     */
    public static byte[] sm4EncCbcNotPadding(byte[] key,byte[] data,byte[] IV){
        //加密模式：CBC模式 + 不填充 
        int mode = 17;
        byte[] outData = new byte[data.length];
 
        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, IV) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4解密(CBC模式、不解填充)
     * 方法参数: key 128bit key;data 待解密数据(必须16字节对齐) ；IV128bit
     * 返回值: 返回解密数据,null 解密失败
     */
    public static byte[] sm4DecCbcNotUnPadding(byte[] key,byte[] data,byte[] IV){
        //加密模式：CBC模式 + 不解填充 
        int mode = 16;
        byte[] outData = new byte[data.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, IV) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4加密(ECB模式、填充){@link LedPaddingUtils}
     * 方法参数: key 128bit key;data 待加密数据
     * 返回值: 返回密文,null 加密失败
     */
    public static byte[] sm4EncEcbPadding(byte[] key,byte[] data){
        //加密模式：ECB模式 + 填充
        int mode = 1;

        byte[] paddingData = LedPaddingUtils.padding(data,key.length);
        byte[] outData = new byte[paddingData.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, paddingData, paddingData.length, outData, null) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4解密(ECB模式、解填充)
     * 方法参数: key 128bit key;data 待解密数据
     * 返回值: 返回明文,null 解密失败
     */
    public static byte[] sm4DecEcbUnPadding(byte[] key,byte[] data){
        //加密模式：ECB模式 + 解填充
        int mode = 0;

        byte[] outData = new byte[data.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, null) == 0) {
            Pair<Integer,byte[]> pair = LedPaddingUtils.unpadding(outData,key.length);
            if(pair.first == 0) return pair.second;
        }
        return null;
    }


    /**
     * 方法描述: SM4加密(CBC模式、填充)
     * 方法参数: key 128bit key;data 待加密数据; IV 128bits
     * 返回值: 返回密文,null 加密失败
     */
    public static byte[] sm4EncCbcPadding(byte[] key,byte[] data,byte[] IV){
        //加密模式：CBC模式 + 填充
        int mode = 17;

        byte[] paddingData = LedPaddingUtils.padding(data,key.length);
        byte[] outData = new byte[paddingData.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, paddingData, paddingData.length, outData, IV) == 0) {
            return outData;
        }else{
            return null;
        }
    }

    /**
     * 方法描述: SM4解密(CBC模式、解填充)
     * 方法参数: key 128bit key;data 待解密数据; IV 128bits
     * 返回值: 返回明文,null 解密失败
     */
    public static byte[] sm4DecCbcUnPadding(byte[] key,byte[] data,byte[] IV){
        //加密模式：CBC模式 + 解填充
        int mode = 16;

        byte[] outData = new byte[data.length];

        if (XDJACrypto.getInstance().SM4New(key, mode, data, data.length, outData, IV) == 0) {
            Pair<Integer,byte[]> pair = LedPaddingUtils.unpadding(outData,key.length);
            if(pair.first == 0) return pair.second;
        }
        return null;
    }

}
