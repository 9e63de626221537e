package com.ralvalor.nfcoperate.callback;

/**
 * 身份证获取dncode回调接口<br/>
 * <p>
 * 调用方式：<br/>
 * 1.{@link #getContext()} 获取调用者的上下文Context,建议用Application的context
 * 2.{@link #getPendingIntent()} 获取框架传过来的Intent，用于前台调度读取nfc标签事件
 * 3.调用者在类的onResume中设置前台调度:<br/>
 * nfcAdapter.enableForegroundDispatch(...);
 * 4.调用者在类的onPause中禁止前台调度:<br/>
 * nfcAdapter.disableForegroundDispatch(this);<br/>
 * 5.实现 {@link #getDNCode(byte[])} 获取dncode值
 * <p>
 */
public interface IDCardDNCodeCallback extends IDNCodeParams {

    /**
     * 返回获取的身份证dncode
     *
     * @param dnCode
     */
    public void getDNCode(byte[] dnCode);

}
