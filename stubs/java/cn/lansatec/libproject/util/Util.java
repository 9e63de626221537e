/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.util;

import android.content.Context;

public class Util {
    public static String getDiskCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }
}
