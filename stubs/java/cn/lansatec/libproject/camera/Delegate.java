/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.camera;

public interface Delegate {
    void onOpenCameraError();

    void onFocus(float x, float y);

    void onFocused();
}
