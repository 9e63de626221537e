package com.ralvalor.nfcoperate.callback;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 提供读取DNCODE自定义参数接口
 */
public interface IDNCodeParams {

    /**
     * 获取框架所在上下文
     */
    public Context getContext();

    /**
     * 获取由框架提供给主应用的pendingIntent
     */
    public PendingIntent getPendingIntent();
}
