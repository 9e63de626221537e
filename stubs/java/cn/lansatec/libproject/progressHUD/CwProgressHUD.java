/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.progressHUD;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog with a label. */
public class CwProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final ProgressDialog dialog;

    private CwProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    public static CwProgressHUD create(Context context) {
        return new CwProgressHUD(context);
    }

    public CwProgressHUD setStyle(Style style) {
        return this;
    }

    public CwProgressHUD setLabel(String label) {
        dialog.setMessage(label);
        return this;
    }

    public CwProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public CwProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    public CwProgressHUD setDimAmount(float dimAmount) {
        return this;
    }

    public CwProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
