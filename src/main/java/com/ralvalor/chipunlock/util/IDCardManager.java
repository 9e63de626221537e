/*
 * Holds a single static listener that passes an IDCardInfo result to a caller-supplied
 * CallBackUtil.
 */
package com.ralvalor.chipunlock.util;

import android.content.Context;

import com.ralvalor.callback.CallBackUtil;
import com.ralvalor.scs_domain.module.IDCardInfo;

public class IDCardManager
{
    /**
     * Shared by all instances. Each doIdentify call replaces the previous listener, so only the
     * latest callBackUtil receives results.
     */
    public static IDCardListener idCardListener;

    public void doIdentify(final Context context,final CallBackUtil<IDCardInfo>
            callBackUtil, final boolean isFirst)
    {
        idCardListener = new IDCardListener()
        {
            @Override
            public void onResult(IDCardInfo idCardInfo)
            {
                callBackUtil.call(idCardInfo);
            }
        };
    }

    public interface IDCardListener {
        /**
         * 身份信息读取结果回调
         * @param idCardInfo 身份信息
         */
        void onResult(IDCardInfo idCardInfo);
    }
}
