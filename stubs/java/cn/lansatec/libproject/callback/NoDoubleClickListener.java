/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.callback;

import android.view.View;

/** Ignores a second click within a second of the first. */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        if (lastClickTime == 0 || now - lastClickTime > 1000) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
