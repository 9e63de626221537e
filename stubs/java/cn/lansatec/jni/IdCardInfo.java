/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.jni;

/** Text fields read from a card. */
public class IdCardInfo {
    public String name;
    public String idNum;
}
