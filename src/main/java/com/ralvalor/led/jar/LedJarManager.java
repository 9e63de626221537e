/*
 * Public entry point that obtains the ILed binder from getBinder, inherited from
 * LedSuperJarManager, and forwards card-info, data and file requests to it. Each method first
 * checks getBinder's code and then the binder itself. Card-info and data calls return a Pair of
 * code and result, and data calls block until the service finishes. File calls report every
 * outcome, including a missing binder, through the listener.
 */
package com.ralvalor.led.jar;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.led.ILed;
import com.ralvalor.led.bean.CardInfo;
import com.ralvalor.led.bean.LedEncDecListener;

public class LedJarManager extends LedSuperJarManager {

    private LedJarManager(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when the context is null, so callers must check the result.
     */
    public static LedJarManager create(Context context){
        if(context==null)
            return null;
        return new LedJarManager(context);
    }


    /**
     * Sends callMethod a Bundle naming getCardInfo. The CardInfo is read only when ret is 0;
     * otherwise null is paired with the returned code.
     */
    public Pair<Integer, CardInfo> getCardInfo(){
        Pair<Integer, ILed> pair_binder = getBinder();
        if(pair_binder.first!=0)
            return Pair.create(pair_binder.first,null);

        ILed iLed = pair_binder.second;
        if(iLed==null)
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);

        Bundle argument = new Bundle();
        argument.putString(LedParamKeywords.KEY_method,LedParamKeywords.KEY_METHOD_getCardInfo);
        try {
            Bundle bundle = iLed.callMethod(argument);
            // The class loader must be set before reading the Parcelable, otherwise Bundle cannot
            // resolve CardInfo while unparcelling.
            bundle.setClassLoader(CardInfo.class.getClassLoader());
            int ret = bundle.getInt(LedParamKeywords.KEY_int_ret);
            CardInfo info = null;
            if(ret==0){
                info = bundle.getParcelable(LedParamKeywords.KEY_Parcelable_CardInfo);
            }
            return Pair.create(ret,info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);
        }
    }


    /**
     * 数据加密
     * @return 密文
     */
    public Pair<Integer,byte[]> encData(byte[] dataWithoutSignle){
        Pair<Integer, ILed> pair_binder = getBinder();
        if(pair_binder.first!=0)
            return Pair.create(pair_binder.first,null);

        ILed iLed = pair_binder.second;
        if(iLed==null)
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);

        // Uses the overload without version and key, which calls iLed.encryptData directly and
        // blocks until completion.
        return LedJarDataEncDec.getInstance().encryptData(iLed,dataWithoutSignle);
    }

    /**
     * 数据解密
     * @param encData 密文
     */
    public Pair<Integer,byte[]> decData(byte[] encData){
        Pair<Integer, ILed> pair_binder = getBinder();
        if(pair_binder.first!=0)
            return Pair.create(pair_binder.first,null);

        ILed iLed = pair_binder.second;
        if(iLed==null)
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);

        // Uses the overload without version and key, which calls iLed.decryptData directly and
        // blocks until completion.
        return LedJarDataEncDec.getInstance().decryptData(iLed,encData);
    }

    /**
     * 文件加密<br/>
     *
     * 此接口直接调用加密卡接口执行加密操作
     *
     * 参数源文件和文件的输出目录经调用方做安全校验
     *
     * @param plainPath 待加密的源文件绝对路径
     * @param cipherPath 加密后输出的文件绝对路径,路径的安全由调用方保证。生成：如果文件已存在，将被覆盖
     */
    public void encFile(String plainPath, String cipherPath,LedEncDecListener encDecListener){
        Pair<Integer, ILed> pair_binder = getBinder();
        if(pair_binder.first!=0){
            // encDecListener must be non-null, since it is called here before LedJarFileEncDec's
            // own null check.
            encDecListener.onComplete(pair_binder.first);
            return;
        }

        ILed iLed = pair_binder.second;
        if(iLed==null){
            encDecListener.onComplete(LedErrorCode.RET_EXCEPTION);
            return;
        }

        LedJarFileEncDec.getInstance().encryptFile(iLed,plainPath,cipherPath,encDecListener);
    }


    /**
     * 文件解密<br/>
     *
     * 此接口直接调用加密卡接口执行解密操作
     *
     * 参数源文件和文件的输出目录经调用方做安全校验
     *
     * @param cipherPath 待解密的源文件绝对路径
     * @param plainPath 解密后输出的文件绝对路径,路径的安全由调用方保证。生成：如果文件已存在，将被覆盖
     *
     */
    public void decFile(String cipherPath, String plainPath,LedEncDecListener encDecListener){
        Pair<Integer, ILed> pair_binder = getBinder();
        if(pair_binder.first!=0){
            // Same precondition as encFile: the listener is invoked before any null check.
            encDecListener.onComplete(pair_binder.first);
            return;
        }

        ILed iLed = pair_binder.second;
        if(iLed==null){
            encDecListener.onComplete(LedErrorCode.RET_EXCEPTION);
            return;
        }

        LedJarFileEncDec.getInstance().decryptFile(iLed,cipherPath,plainPath,encDecListener);
    }


}
