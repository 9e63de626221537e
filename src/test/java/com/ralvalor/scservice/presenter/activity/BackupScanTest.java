package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The backup card's QR code, seen by the camera, is decoded by the scan screen and its backup request sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackupScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backupCardCodeSeenByTheCameraIsDecodedAndSentForBackup() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OpenBackupPresenter open = Robolectric.buildActivity(OpenBackupPresenter.class).setup().get();
        Screens.save(open, "OpenBackupPresenter");
        open.findViewById(R.id.scan_qr_code).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        CapturePresenter capture = Robolectric.buildActivity(CapturePresenter.class, scan).setup().get();
        SurfaceView surface = capture.getVu().getSurfaceView();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = capture.getCameraManager().getCamera();
        assertNotNull("the scan opened the camera", camera);

        // the backup card's code (sn, check code) in the camera's preview frame
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("01#BACKUPCARD01#C0DE42", size.width, size.height));
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.save(capture, "CapturePresenter");
        // no backup server answers this run: the request went out and its failure is shown
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(BussinessMatcher.getErrorMessage(capture, BackupRestoreManager.NET_EXCEPTION), shown.getText().toString());
    }

    /** A grey-scale (NV21) preview frame showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xFF);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) data[(top + y) * width + left + x] = 0;
            }
        }
        return data;
    }

    @Test
    public void backupScreenShowsTheServerUnreachable() throws Exception {
        BackupRecoveryPresenter backup = Robolectric.buildActivity(BackupRecoveryPresenter.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (backup.getSupportFragmentManager().findFragmentByTag("AbnormalPromptFragment") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        Screens.save(backup, "BackupRecoveryPresenter");
        assertEquals(R.string.network_server_exception, backup.getErrorMsg());
    }

    @Test
    public void recoveryCheckRefusesABadBackupCardNumber() throws Exception {
        RecoveryValidatePresenter validate = Robolectric.buildActivity(RecoveryValidatePresenter.class).setup().get();
        ((TextView) validate.findViewById(R.id.edit_text1)).setText("");
        ((TextView) validate.findViewById(R.id.edit_text2)).setText("C0DE42");
        validate.findViewById(R.id.recovery_validate_activity_button).performClick();
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(validate.getString(R.string.sn_format_notcorrect), shown.getText().toString());
        Screens.save(validate, "RecoveryValidatePresenter");
    }
}
