/*
 * Runs one scan loop on the main thread: the constructor starts the decode thread and the preview,
 * then asks the camera manager to deliver a single frame to the decode thread's handler as a
 * decode message. The decode thread answers on this handler with decode_succeeded or
 * decode_failed. A failure requests the next frame, while a success clears scanning and hands over
 * the result. The scanning flag gates every frame and focus request, and quitSynchronously ends
 * the decode thread for good.
 */
package com.ralvalor.safekeyservice.model.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.model.zxing.CaptureActivity;
import com.ralvalor.safekeyservice.model.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of CaptureActivity: asks the camera for preview frames, decodes each on its own thread
 * with zxing, and hands a found code to the activity; R.id.restart_preview starts scanning again.
 * The other scan screen (scservice's CapturePresenter) reaches it through a Host of its own.
 */
public class CaptureActivityHandler extends Handler {

    /** What the handler needs of its screen. */
    public interface Host {
        CameraManager getCameraManager();

        void drawViewfinder();

        void handleDecodeResult(Result result);
    }

    private final Host activity;
    private final DecodeThread decodeThread;
    private boolean scanning;

    public CaptureActivityHandler(final CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this(new Host() {
            @Override
            public CameraManager getCameraManager() {
                return activity.getCameraManager();
            }

            @Override
            public void drawViewfinder() {
                activity.drawViewfinder();
            }

            @Override
            public void handleDecodeResult(Result result) {
                activity.handleDecodeResult(result);
            }
        }, decodeFormats, characterSet);
    }

    /**
     * The handler is bound to the main looper, so handleMessage runs there. A null or empty format
     * list adds no POSSIBLE_FORMATS hint, which leaves MultiFormatReader to its default formats.
     */
    protected CaptureActivityHandler(Host activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        CameraManager cameraManager = activity.getCameraManager();
        if (cameraManager != null) {
            cameraManager.startPreview();
        }
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.auto_focus) {
            // requestAutoFocus sends auto_focus back here, and asking again only while scanning
            // keeps focus repeating until a result arrives or the handler quits.
            if (scanning && activity.getCameraManager() != null) {
                activity.getCameraManager().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // Cleared before the result is handed over, so focus and frame requests stop until
            // restart_preview arrives.
            scanning = false;
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            requestFrame();
        }
    }

    /**
     * Clears scanning first so that later focus or failure messages request nothing, stops the
     * preview, then makes the decode looper quit and waits at most 500 ms for the thread. Queued
     * results are removed last so none reaches the host after this call.
     */
    public void quitSynchronously() {
        scanning = false;
        CameraManager cameraManager = activity.getCameraManager();
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Does nothing while already scanning, so repeated restart_preview messages never put two
     * frame requests in flight.
     */
    protected void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            requestFrame();
            if (activity.getCameraManager() != null) {
                activity.getCameraManager().requestAutoFocus(this, R.id.auto_focus);
            }
            activity.drawViewfinder();
        }
    }

    /**
     * Requests exactly one frame, and the next one comes only after decode_failed. With scanning
     * off or no camera manager, nothing is sent and the loop stops.
     */
    private void requestFrame() {
        CameraManager cameraManager = activity.getCameraManager();
        if (scanning && cameraManager != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** Decodes the preview frames it is sent, one at a time, off the main thread. */
    private final class DecodeThread extends Thread {
        private final MultiFormatReader reader = new MultiFormatReader();
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            reader.setHints(hints);
        }

        /**
         * Blocks until run() has built the handler and called notifyAll, and the while loop
         * rechecks after each wakeup. On interrupt it restores the flag and returns null.
         */
        synchronized Handler getHandler() {
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }

        @Override
        public void run() {
            // Looper.prepare must come before the Handler is built on this thread. The handler is
            // published under the lock before loop() starts serving messages.
            Looper.prepare();
            synchronized (this) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == R.id.decode) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == R.id.quit) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }

        /**
         * arg1 and arg2 are the frame's width and height. A ReaderException, meaning no code was
         * found in this frame, and a missing camera manager both report decode_failed. reset in
         * finally clears the reader's state before the next frame.
         */
        private void decode(byte[] data, int width, int height) {
            Result result = null;
            CameraManager cameraManager = activity.getCameraManager();
            if (cameraManager != null) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            cameraManager.buildLuminanceSource(data, width, height))));
                } catch (ReaderException e) {
                    result = null;
                } finally {
                    reader.reset();
                }
            }
            if (result != null) {
                Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, result).sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
