/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.util;

public class LogUtils {
    public static String makeLogTag(String name) {
        return "lansatec_" + name;
    }
}
