/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.jni;

/** The face cut from a card, BGR bytes. */
public class IDFaceImg {
    public byte[] ImgData;
    public int width;
    public int height;
}
