/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.lansatec.libproject.util.Base64Util;
import cn.lansatec.libproject.util.ImgUtil;

/**
 * The liveness check. The camera is stood in for by {@link #faceInView}, the face the run shows it;
 * once seen, its JPEG in Base64 goes to the builder's callback and the screen closes.
 */
public class LiveActivity extends Activity {

    public static Bitmap faceInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (faceInView != null && Bulider.resultCallBack != null) {
            Bulider.resultCallBack.call(Base64Util.encode(
                    ImgUtil.bitmapToByte(faceInView, Bitmap.CompressFormat.JPEG, 90)));
        }
        finish();
    }
}
