package com.ralvalor.multichip.utils;

import android.content.Context;
import android.net.Uri;

import com.ralvalor.jar.forcallprovider.ForCallProvider;

/**
 * 获取提供各 Binder 的 GetProxyProvider 的 Uri
 */
public class GetCallUri {

    /**
     * @return 服务不存在时为null
     */
    public static Uri getUri(Context context) {
        return ForCallProvider.getGetProxyProviderUri(context);
    }
}
