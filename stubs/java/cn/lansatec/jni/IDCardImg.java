/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.jni;

/** A detected card frame: BGR bytes, 3 per pixel. */
public class IDCardImg {
    public byte[] ImgData;
    public int detect_width;
    public int detect_height;

    public IDCardImg(byte[] imgData, int width, int height) {
        ImgData = imgData;
        detect_width = width;
        detect_height = height;
    }
}
