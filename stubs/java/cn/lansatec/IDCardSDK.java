/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec;

import android.content.Context;
import android.graphics.Bitmap;

import cn.lansatec.callback.IDCardImgCallback;
import cn.lansatec.callback.IDCardInfoCallback;
import cn.lansatec.jni.IDCardImg;

/** The card recogniser: a frame holding a card is reported as detected, in BGR bytes. */
public class IDCardSDK {

    private static IDCardSDK instance;
    private IDCardImgCallback imgCallback;
    private IDCardInfoCallback infoCallback;
    private boolean created;

    public static synchronized IDCardSDK getInstance(Context context) {
        if (instance == null) {
            instance = new IDCardSDK();
        }
        return instance;
    }

    /** 0 when the licence is given. */
    public int cwCreateIdCardRecog(Context context, String licence) {
        created = licence != null && !licence.isEmpty();
        return created ? 0 : -1;
    }

    public void cwIDCardImgCallback(IDCardImgCallback callback) {
        imgCallback = callback;
    }

    public void cwIDCardInfoCallback(IDCardInfoCallback callback) {
        infoCallback = callback;
    }

    public void cwDestroyIdCardRecog() {
        created = false;
        imgCallback = null;
        infoCallback = null;
    }

    /** A camera frame showing a card. */
    public void recognize(Bitmap frame) {
        if (!created || imgCallback == null || frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            bgr[i * 3] = (byte) (pixels[i] & 0xFF);
            bgr[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            bgr[i * 3 + 2] = (byte) ((pixels[i] >> 16) & 0xFF);
        }
        IDCardImg img = new IDCardImg(bgr, width, height);
        imgCallback.IDCardImg(img);
        imgCallback.IDCardDetectOk(img);
    }
}
