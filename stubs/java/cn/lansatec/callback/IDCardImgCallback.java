/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.callback;

import cn.lansatec.jni.IDCardImg;

public interface IDCardImgCallback {
    void IDCardDetectOk(IDCardImg idCardImg);

    void IDCardImg(IDCardImg idCardImg);
}
