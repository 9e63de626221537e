package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.activity.VhsmModuleSelectActivity;
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect;
import com.ralvalor.safekeyservice.model.zxing.CaptureActivity;
import com.ralvalor.shadows.ShadowVHSMBase;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Picking the VHSM module by QR: the select screen opens the scanner, the camera (Robolectric's) shows
 * a QR made here, the scanner decodes it and hands it to VhsmQrDecrypt. The QR holds a mixed-cloud
 * config that the issuer's RSA key did not make, so it is refused and no module is configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VhsmQrScanTest {

    @Test
    public void aQrNotMadeByTheIssuerIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        ShadowVHSMBase.reset(); // no module stored on a VHSM yet
        VhsmModuleSelect.Companion.getInstance().clearCaCheData();
        VhsmModuleSelect.Companion.getInstance().enterVhsmModuleView(app);
        Intent select = shadowOf(app).getNextStartedActivity();
        Activity selectActivity = Robolectric.buildActivity(VhsmModuleSelectActivity.class, select).setup().get();
        Screens.save(selectActivity, "vhsm_VhsmModuleSelectActivity");
        selectActivity.findViewById(R.id.btn_next).performClick();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(selectActivity).getNextStartedActivity()).setup().get();
        // Robolectric makes no surface: the scanner gets its surface callback here
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.surfaceview)).getHolder());
        Screens.save(capture, "vhsm_CaptureActivity");

        String config = "{\"serverType\":2,\"addrType\":1,\"addr\":\"127.0.0.1\",\"port\":4433}";
        String payload = Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Camera camera = capture.getCameraManager().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        ShadowToast.reset();
        shadowOf(camera).invokePreviewCallback(frame(payload, size.width, size.height));
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(capture.getString(R.string.cm_invalid_qrcode), ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        assertFalse(VhsmModuleSelect.Companion.getInstance().isVhsmMixedCloud());
    }

    /** A camera preview frame (NV21) showing the QR code of text, black on white, in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
