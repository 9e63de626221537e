/*
 * HandleReturn that reports an error code and message through an EncDecCallBack and then returns
 * the code itself.
 */
package com.ralvalor.kdc.domain.usecase;

import android.os.RemoteException;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.domain.base.HandleReturn;

/**
 * 异步场景：错误码及错误信息经回调告知调用方，用例结果为错误码
 */
public class HandleReturnEncDecCallBack implements HandleReturn<Integer> {

    private final EncDecCallBack callBack;

    private HandleReturnEncDecCallBack(EncDecCallBack callBack) {
        this.callBack = callBack;
    }

    public static HandleReturnEncDecCallBack create(EncDecCallBack callBack) {
        return new HandleReturnEncDecCallBack(callBack);
    }

    @Override
    public Integer handle(int code, String errMsg) {
        // A null callback skips the notification, and a RemoteException from the callback is
        // printed and swallowed, so the code is returned either way.
        if (callBack != null) {
            try {
                callBack.onComplete(code, errMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return code;
    }
}
