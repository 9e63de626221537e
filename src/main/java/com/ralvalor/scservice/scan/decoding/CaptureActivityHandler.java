/*
 * Adapts CapturePresenter to the base zxing decoding handler by wrapping it in a Host whose
 * methods forward to the presenter. One extra message code restarts preview and decoding, and
 * every other message goes to the base class.
 */
package com.ralvalor.scservice.scan.decoding;

import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralvalor.safekeyservice.model.zxing.camera.CameraManager;
import com.ralvalor.scservice.presenter.activity.CapturePresenter;

import java.util.Vector;

/**
 * The backup card scan's decoding: the QR decoding of model.zxing, handing a found code to
 * CapturePresenter.handleDecode; message 8 (CapturePresenter.restartPreviewAfterDelay) scans again.
 */
public final class CaptureActivityHandler extends com.ralvalor.safekeyservice.model.zxing.decoding.CaptureActivityHandler {

    /**
     * This value is tested before delegating, so if the base class also handles 8, this branch
     * takes precedence and the base handling never runs.
     */
    private static final int RESTART_PREVIEW = 8;

    public CaptureActivityHandler(final CapturePresenter presenter, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(new Host() {
            @Override
            public CameraManager getCameraManager() {
                return presenter.getCameraManager();
            }

            @Override
            public void drawViewfinder() {
                presenter.drawViewfinder();
            }

            @Override
            public void handleDecodeResult(Result result) {
                // The presenter's second parameter always receives null from this path.
                presenter.handleDecode(result, null);
            }
        }, decodeFormats, characterSet);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else {
            super.handleMessage(message);
        }
    }
}
