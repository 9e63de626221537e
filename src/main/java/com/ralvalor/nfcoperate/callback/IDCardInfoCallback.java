package com.ralvalor.nfcoperate.callback;

import com.ralvalor.nfcoperate.bean.CardInfo;

/**
 * 读取身份证信息回调接口<br/>
 * <p>
 * 调用方式：<br/>
 * 1.{@link #getContext()} 获取调用者的上下文Context,建议用Application的context
 * 2.{@link #getPendingIntent()} 获取框架传过来的Intent，用于前台调度读取nfc标签事件
 * 3.调用者在类的onResume中设置前台调度:<br/>
 * nfcAdapter.enableForegroundDispatch(...);
 * 4.调用者在类的onPause中禁止前台调度:<br/>
 * nfcAdapter.disableForegroundDispatch(this);<br/>
 * 5.实现 {@link #getCardInfo(int, CardInfo)} 获取身份证具体信息
 * <p>
 */
public interface IDCardInfoCallback extends ICardInfoParams {

    /**
     * 返回结果
     *
     * @param resultCode 返回码
     * @param cardInfo   身份证信息
     */
    public void getCardInfo(int resultCode, CardInfo cardInfo);

}
