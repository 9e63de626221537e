/*
 * Wraps the back camera for the scanner: opening it onto a preview surface, starting and stopping
 * preview, and handing out single preview frames. The expected order is openDriver, startPreview,
 * then repeated requestPreviewFrame and requestAutoFocus, then stopPreview and closeDriver. The
 * camera and previewing fields gate every call, so calls made out of order do nothing. Each frame
 * request delivers at most one message, as the callback is one-shot and clears its handler. The
 * framing rect is worked out once from the screen size and cached.
 */
package com.ralvalor.safekeyservice.model.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on the surface and hands single preview frames to a
 * handler for decoding. The scan frame is a square in the middle of the screen.
 */
public class CameraManager {

    public interface CameraManagerListener {
        /** The camera could not be used (no permission, or held by another app). */
        void showRuntimeExceptionDialog();
    }

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private CameraManagerListener cameraManagerListener;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * Shared by all frame requests; previewHandler and previewMessage hold the target of the
     * latest request.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The field is read once into a local so that clearing it below cannot race the send.
            Handler handler = previewHandler;
            if (handler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                // Clearing the handler means a stray callback after delivery sends nothing; a new
                // requestPreviewFrame is needed for each frame.
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    public CameraManagerListener getCameraManagerListener() {
        return cameraManagerListener;
    }

    public void setCameraManagerListener(CameraManagerListener cameraManagerListener) {
        this.cameraManagerListener = cameraManagerListener;
    }

    public Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Calling this while a camera is already open does nothing, so the surface is set only on
        // the first open.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // The listener is told first, so a dialog can be shown, and the exception is still
                // rethrown to stop the caller.
                if (cameraManagerListener != null) {
                    cameraManagerListener.showRuntimeExceptionDialog();
                }
                throw e;
            }
            // Camera.open returns null on a device without a back camera, so this is reported as
            // an IOException.
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // Rotates the preview 90 degrees for portrait display; frames passed to the handler
            // are not rotated.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Preview is stopped before release, and the camera field is nulled so a later
            // openDriver opens it again.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is removed and the pending handler dropped, so no frame
            // arrives after preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (arg1 width, arg2 height, obj data). */
    public void requestPreviewFrame(Handler handler, int what) {
        // Ignored when there is no camera or no preview, in which case the handler gets no message
        // at all.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The message is sent 1500 ms after focusing ends, whether it succeeded or
                    // not, giving the handler a steady point to request the next focus.
                    handler.sendEmptyMessageDelayed(what, 1500L);
                }
            });
        }
    }

    /** The scan frame on screen: a centred square of 5/8 of the screen width. */
    public Rect getFramingRect() {
        // Computed once and never reset, so a change in screen size later does not move the frame.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
            // On a 1080x1920 screen: the side is 675, left is (1080-675)/2 = 202, top is
            // (1920-675)/2 = 622, giving the rect 202,622 to 877,1297.
            int side = screen.x * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The whole preview frame as a luminance source. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The source spans the full frame, with no crop to the framing rect and no horizontal
        // flip.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
