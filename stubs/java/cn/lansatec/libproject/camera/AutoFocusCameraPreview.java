/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.lansatec.IDCardSDK;

/**
 * The camera preview. The device camera is stood in for by {@link #cardInView}: the picture the
 * camera sees, given by the run; each start of the camera hands it to the recogniser.
 */
public class AutoFocusCameraPreview extends FrameLayout {

    public interface SizeCallback {
        void onSizeChange(int left, int top, int right, int bottom);
    }

    public static Bitmap cardInView;

    private Delegate delegate;
    private SizeCallback sizeCallback;
    private int flag;
    private boolean started;

    public AutoFocusCameraPreview(Context context) {
        super(context);
    }

    public AutoFocusCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setSizeCallback(SizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void cwStartCamera() {
        if (started) {
            return;
        }
        started = true;
        if (sizeCallback != null) {
            sizeCallback.onSizeChange(0, 0, getWidth(), getHeight());
        }
        final Bitmap frame = cardInView;
        if (frame != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        if (delegate != null) {
                            delegate.onFocus(getWidth() / 2f, getHeight() / 2f);
                            delegate.onFocused();
                        }
                        IDCardSDK.getInstance(getContext()).recognize(frame);
                    }
                }
            });
        }
    }

    public void cwStopCamera() {
        started = false;
    }
}
