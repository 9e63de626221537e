/*
 * Drives the backup and recovery screens under Robolectric: a QR code is painted into a camera
 * preview frame and fed to the scan screen, and the outcome is checked against toasts, screens and
 * what the local CkmsServer recorded. Helpers prepare the phone and a registered backup card, open
 * the scan screen, bring up each activity the app starts from its intent, and run started services
 * by hand. Background work is awaited by polling against wall-clock deadlines while idling the
 * main looper. Tests using CkmsServer call phoneWithBackupCard before scanning, and stop the
 * server in finally even when an assertion fails.
 */
package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.cp.MethodProvider;
import com.ralvalor.scservice.service.PrivateRegionsRecoveryUpdateService;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.service.RecoveryUpdateService;
import com.ralvalor.stubs.ckms.CkmsServer;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.CardIssuer;
import com.ralvalor.testing.CkmsStandIn;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.Singletons;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Hex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backup card's QR code, seen by the camera, is decoded by the scan screen and its backup request sent; with
 * the CKMS server stand-in named in the app's settings, that backup is restored through the recovery screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackupScanTest {
    /**
     * Each test gets a fresh instance, and each instance takes the application Robolectric
     * provides for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backupCardCodeSeenByTheCameraIsDecodedAndSentForBackup() throws Exception {
        // The card SN here is not one registered anywhere, and this test starts no server.
        CapturePresenter capture = scan("01#BACKUPCARD01#C0DE42");
        long end = System.currentTimeMillis() + 10000;
        // The failure arrives asynchronously, so the loop sleeps to let background work progress
        // and idles the main looper to run what it posted. It stops at the first toast or after 10
        // seconds.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.save(capture, "CapturePresenter");
        // no backup server answers this run: the request went out and its failure is shown
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The toast uses a custom view, so its text is read from R.id.toast_text and compared with
        // the message BussinessMatcher maps to NET_EXCEPTION.
        assertEquals(BussinessMatcher.getErrorMessage(capture, BackupRestoreManager.NET_EXCEPTION), shown.getText().toString());
    }

    @Test
    public void backupMadeOnTheScanScreenIsRestoredThroughTheRecoveryScreens() throws Exception {
        CkmsServer server = new CkmsServer();
        try {
            // Element 0 is the chip key from CardIssuer.provision and element 1 is the card's
            // generated private key.
            byte[][] keys = phoneWithBackupCard(server);
            byte[] sm1Key = keys[0];
            byte[][] backupCard = {keys[1]};

            // The QR text is '#'-separated: "01", the registered SN, then the check code. The code
            // is upper case here, while the card was registered as "c0de42".
            CapturePresenter capture = scan("01#" + SN + "#C0DE42");
            // A finishing scan screen marks the end of the backup. The wait is bounded at 10
            // seconds so a stuck backup fails the assertion below instead of hanging.
            for (long end = System.currentTimeMillis() + 10000; !capture.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the backup succeeded and closed the backup screens", capture.isFinishing());
            // The first KEK record the server holds carries its payload as a JSON string under
            // "info". The MIME decoder accepts Base64 that contains line breaks.
            JsonObject kek = JsonParser.parseString(server.keks.values().iterator().next().get("info").getAsString()).getAsJsonObject();
            byte[] plainKek = sm4(Cipher.DECRYPT_MODE, sm1Key, Base64.getMimeDecoder().decode(kek.get("encKEK").getAsString()));
            // the backup card's private key opens the backed-up KEK
            JsonObject info = JsonParser.parseString(server.backups.get(SN).get("info").getAsString()).getAsJsonObject();
            // Decrypting the backup's encKEK with the card's private key must give the same bytes
            // as the chip's KEK, so the backup really was made for that card.
            assertArrayEquals(plainKek, XdjaCrypto.sm2Decrypt(backupCard[0], Base64.getMimeDecoder().decode(info.get("encKEK").getAsString()), false));

            // the recovery screens: the backup screen's recovery entry (BackupRecoveryPresenter.doRecovery; its
            // success screen closes the screens it opened), then the card's SN and check code (no screen of the
            // first commit opens RecoveryValidatePresenter), the recovery-code path, the card's protect key
            Robolectric.buildActivity(PrivateRegionRecaoveryFirstPresenter.class).setup();
            // The validate screen is built directly, without an intent.
            RecoveryValidatePresenter validate = Robolectric.buildActivity(RecoveryValidatePresenter.class).setup().get();
            ((TextView) validate.findViewById(R.id.edit_text1)).setText(SN);
            ((TextView) validate.findViewById(R.id.edit_text2)).setText("c0de42");
            validate.findViewById(R.id.recovery_validate_activity_button).performClick();
            // Each next call waits for the activity the previous click started and brings it up
            // with that intent.
            next(ChooseToRecaoveryPresenter.class).findViewById(R.id.button2).performClick();
            RecoveryWithSecretKeyPresenter withKey = next(RecoveryWithSecretKeyPresenter.class);
            ((TextView) withKey.findViewById(R.id.edit_text)).setText(PROTECT_KEY);
            withKey.findViewById(R.id.button).performClick();
            next(StartRecoveryPresenter.class);
            Intent service; // the recovery screen starts the recovery service (after the chip services)
            // getNextStartedService pops started services in start order, so earlier ones are
            // discarded until the RecoveryUpdateService intent turns up.
            do {
                service = shadowOf(app).getNextStartedService();
            } while (!RecoveryUpdateService.class.getName().equals(service.getComponent().getClassName()));
            // Robolectric does not run started services itself, so the service is created and
            // given its start command here (flags 0, start id 1).
            Robolectric.buildService(RecoveryUpdateService.class, service).create().startCommand(0, 1);
            next(RecoverySuccessPresenter.class);
            // the backed-up KEK comes back under this chip's KEK
            JsonObject restore = server.restores.get(kek.get("sn").getAsString());
            // The restore is done on the same phone that was backed up, so this chip's KEK is the
            // backed-up KEK. Decrypting the restored encKek under plainKek must therefore give
            // plainKek back.
            assertArrayEquals(plainKek, sm4(Cipher.DECRYPT_MODE, plainKek, Base64.getMimeDecoder().decode(restore.get("encKek").getAsString())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void backupScreenShowsTheBoundCardAndTheRecoveryScanRestoresThePrivateRegions() throws Exception {
        CkmsServer server = new CkmsServer();
        try {
            phoneWithBackupCard(server);
            // a region app: it hosts the CKMS module (its MethodProvider) and, hosted in another package, its
            // SksBinderV2 reports its private region through this app before its first init
            String region = "com.example.regionapp", authority = region + ".cp.MethodProvider";
            // The region app is signed like the SDK app, and its MethodProvider is registered
            // under the region's authority so calls to that authority reach it.
            Apps.sign(region, Apps.APP_SIGNATURE);
            Robolectric.setupContentProvider(MethodProvider.class, authority);
            // The report runs through CkmsStandIn.offMain and must return 0.
            assertEquals(0, (int) CkmsStandIn.offMain(() -> BackupRestoreRegionManager.reportPrivateAreaInfo(app,
                    "mail", "Region Mail", region, authority, "the mail keys")));

            // the backup screen: no card bound yet; the backup from its scan screen binds the card
            ActivityController<BackupRecoveryPresenter> screen = Robolectric.buildActivity(BackupRecoveryPresenter.class).setup();
            // Before any backup, the screen must show UnbackupUnrecoveryFragment.
            shown(screen.get(), "UnbackupUnrecoveryFragment");
            CapturePresenter capture = scan("01#" + SN + "#C0DE42");
            for (long end = System.currentTimeMillis() + 10000; !capture.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Pausing and resuming the screen shows the state after the backup, which is awaited
            // in BackupUnrecoveryFragment.
            screen.pause().resume();
            shown(screen.get(), "BackupUnrecoveryFragment");
            assertEquals(SN, screen.get().getBackupInfo().getSn());
            Screens.save(screen.get(), "BackupRecoveryPresenter-bound");

            // recovery: the backup screen's recovery entry, its scan, the card's recovery code
            screen.get().doRecovery();
            next(PrivateRegionRecaoveryFirstPresenter.class).findViewById(R.id.button1).performClick();
            // The recovery QR code adds the protect key as a fourth '#' field after the SN and
            // check code.
            capture(shadowOf(app).getNextStartedActivity(), "01#" + SN + "#C0DE42#" + PROTECT_KEY);
            // the region app is not running: its MessengerService does not answer within the scan's 2 seconds
            next(PrivateRegionsStartRecoveryPresenter.class);
            Intent service;
            do {
                service = shadowOf(app).getNextStartedService();
            } while (!PrivateRegionsRecoveryUpdateService.class.getName().equals(service.getComponent().getClassName()));
            // As with the recovery service, the started PrivateRegionsRecoveryUpdateService is run
            // by hand.
            Robolectric.buildService(PrivateRegionsRecoveryUpdateService.class, service).create().startCommand(0, 1);
            PrivateRegionRecoveryResultListPresenter results = next(PrivateRegionRecoveryResultListPresenter.class);
            assertEquals(1, server.regionRestores.size()); // the public part: the backed-up KEK under this chip's KEK
            ListView list = results.findViewById(R.id.result_list);
            // The row at position 1 is followed through the retry. Its status is "1" after the
            // first pass and must reach "2".
            RecoveryResultBean regionRow = (RecoveryResultBean) list.getAdapter().getItem(1);
            assertEquals("1", regionRow.getStatus()); // the region is left to restore

            // its retry: the region app now answers its MessengerService, and its keys are restored through its provider
            list.getAdapter().getView(1, null, list).findViewById(R.id.btn_recovery).performClick();
            Intent ping;
            // Started services are popped until the one whose action is the region's
            // MessengerService.
            do {
                ping = shadowOf(app).getNextStartedService();
            } while (!(region + ".MessengerService").equals(ping.getAction()));
            // The scan passed its reply binder in the extras under "bundle". Sending a message
            // with what 0 on it answers as the region app would.
            new Messenger(ping.getExtras().getBinder("bundle")).send(Message.obtain(null, 0));
            // The retry is awaited for up to 15 seconds by polling the row's status while idling
            // the main looper.
            for (long end = System.currentTimeMillis() + 15000; !"2".equals(regionRow.getStatus()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("2", regionRow.getStatus());
            assertEquals(1, server.regionKeyRestores.size());
            // The region id the server stored for the report must equal the id it recorded as
            // restored.
            assertEquals(server.regions.values().iterator().next().get(0).get("id").getAsInt(),
                    (int) server.restoredRegions.values().iterator().next().get(0));
            Screens.save(results, "PrivateRegionRecoveryResultListPresenter");
        } finally {
            server.stop();
        }
    }

    @Test
    public void recoveryResultScreensExitTheRecoveryOnlyByTheirBackArrow() {
        // Each screen is built on its own. The asserts after building the next one check that a
        // later result screen does not close the earlier ones.
        Activity first = Robolectric.buildActivity(PrivateRegionRecaoveryFirstPresenter.class).setup().get();
        Activity success = Robolectric.buildActivity(RecoverySuccessPresenter.class).setup().get();
        assertFalse(first.isFinishing());
        Activity results = Robolectric.buildActivity(PrivateRegionRecoveryResultListPresenter.class).setup().get();
        assertFalse(success.isFinishing());
        Toolbar toolbar = results.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so every ImageButton in the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the back arrow
        }
        // The single back arrow must close the first screen, the success screen and the result
        // list together.
        assertTrue(first.isFinishing() && success.isFinishing() && results.isFinishing());
    }

    /** Waits for the backup screen to show the fragment of tag. */
    private static void shown(BackupRecoveryPresenter screen, String tag) throws Exception {
        // The loop polls for up to 10 seconds. idleFor advances the main looper's clock by 100 ms
        // each round, so delayed posts run too. isVisible needs the fragment to be added, shown
        // and on screen.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            androidx.fragment.app.Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Reached only when the deadline passes without the fragment showing.
        throw new AssertionError("the backup screen shows no " + tag);
    }

    /**
     * PROTECT_KEY is 32 hex digits, which is 16 bytes, the key size SM4 takes in sm4. SN is 15
     * digits.
     */
    private static final String PROTECT_KEY = "00112233445566778899aabbccddeeff", SN = "123456789012345";

    /**
     * The phone as sold, its certificates reported, the CKMS stand-in named in its settings, the PIN entered, and a
     * backup card SN issued (check code c0de42; the server keeps its private key under PROTECT_KEY): the chip's SM1
     * key and the card's private key.
     */
    private byte[][] phoneWithBackupCard(CkmsServer server) throws Exception {
        // Client and singleton state from an earlier test is cleared so this phone starts from
        // scratch.
        CardClients.reset();
        Singletons.reset(CKMSModule.class.getName(), BackupRestoreManager.class.getName(),
                "com.ralvalor.scservice.backuprestore.BackupRestoreBinder", "com.ralvalor.scservice.v2.SksBinderV2",
                "com.ralvalor.scservice.backuprestore.BackupRestoreRegionProxy", "com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager",
                "com.ralvalor.scservice.UpdateInfo.UploadInfoManager", "com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider");
        // this phone has no covered card; the chip broker finds the TF chip
        MultiJniApiConfig.getInstance(app).setChipCanUseFlag(CCChipForCall.NAME_PROCESS_CC, MultiJniApiConfig.CanUseFlag.UNABLE);
        // Two seconds of looper time lets work posted by the flag change finish before the server
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String url = server.start();
        Apps.sign("com.example.sdkapp", Apps.APP_SIGNATURE);
        // The device id set next can only be read with READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        byte[] sm1Key = CardIssuer.provision();
        CkmsStandIn.pointAt(url, "com.example.sdkapp");
        CkmsStandIn.reportCertificates();
        // A ChipIsExistBean with the TF flag set is saved as JSON in the chip parameters.
        ChipIsExistBean found = new ChipIsExistBean();
        found.setTfExist(true); // as the splash saves the chips it found
        SharedPreferencesUtil.saveChipParam(app, GsonUtil.getInstance().objectToJson(found));
        // The code concatenates elements 1 and 2 as the public part it registers. Element 0 is
        // SM4-encrypted under PROTECT_KEY for the server and also returned to the caller.
        byte[][] backupCard = XdjaCrypto.sm2GenerateKeyPair();
        server.registerBackupCard(SN, "c0de42", Base64.getEncoder().encodeToString(Arrays.concatenate(backupCard[1], backupCard[2])), "2",
                Base64.getEncoder().encodeToString(sm4(Cipher.ENCRYPT_MODE, Hex.decode(PROTECT_KEY), backupCard[0])), "1");
        // The PIN comes last, after the server, certificates and card are in place.
        CkmsStandIn.userEnteredPin();
        return new byte[][]{sm1Key, backupCard[0]};
    }

    /** The scan screen opened from the backup screen, its camera showing the QR code of text. */
    private CapturePresenter scan(String text) throws Exception {
        // Without the camera permission the scan screen could not open the camera checked in
        // capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OpenBackupPresenter open = Robolectric.buildActivity(OpenBackupPresenter.class).setup().get();
        Screens.save(open, "OpenBackupPresenter");
        // The click starts the scan screen; its intent is taken from the application and built by
        // capture.
        open.findViewById(R.id.scan_qr_code).performClick();
        return capture(shadowOf(app).getNextStartedActivity(), text);
    }

    /** The scan screen of the intent, its camera showing the QR code of text. */
    private CapturePresenter capture(Intent scan, String text) throws Exception {
        // Built with the given intent so the extras chosen by the screen that started it reach the
        // scan screen.
        CapturePresenter capture = Robolectric.buildActivity(CapturePresenter.class, scan).setup().get();
        SurfaceView surface = capture.getVu().getSurfaceView();
        // Robolectric's fake surface holder does not call its callbacks itself, so surfaceCreated
        // is called on each one to start the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Idling runs work posted while the surface came up, so the camera is open before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = capture.getCameraManager().getCamera();
        assertNotNull("the scan opened the camera", camera);
        // The frame is sized from the camera's own preview size, so the decoder reads it with the
        // dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is delivered through the camera's preview callback, as a real preview frame
        // would be.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        return capture;
    }

    /** The screen the app opens next (waiting for it), brought up and saved. */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = null;
        // The next started activity is awaited for up to 10 seconds while the main looper is
        // idled.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Checks that the started activity is the expected screen before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so it gets that intent's extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.save(activity, screen.getSimpleName());
        return activity;
    }

    private static byte[] sm4(int mode, byte[] key, byte[] data) throws Exception {
        // ECB with NoPadding needs data in whole 16-byte blocks. The BouncyCastle provider is
        // passed in directly, so it does not have to be registered.
        Cipher cipher = Cipher.getInstance("SM4/ECB/NoPadding", new BouncyCastleProvider());
        cipher.init(mode, new SecretKeySpec(key, "SM4"));
        return cipher.doFinal(data);
    }

    /** A grey-scale (NV21) preview frame showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR square's side is the shorter edge, and the square is centred. For a 640x480
        // preview: side 480, left 80, top 0, and the buffer holds 640*480*3/2 = 460800 bytes.
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at half resolution, which
        // is half as many bytes again.
        byte[] data = new byte[width * height * 3 / 2];
        // 0xFF makes every luma byte white. Dark modules are then written as 0 into the luma plane
        // only, at row (top + y) and column (left + x).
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
        // No server is started in this test, so the screen's query fails.
        BackupRecoveryPresenter backup = Robolectric.buildActivity(BackupRecoveryPresenter.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // The loop waits up to 10 seconds for AbnormalPromptFragment, advancing the looper 500 ms
        // per round.
        while (backup.getSupportFragmentManager().findFragmentByTag("AbnormalPromptFragment") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        Screens.save(backup, "BackupRecoveryPresenter");
        // getErrorMsg is compared as a string resource id, not as text.
        assertEquals(R.string.network_server_exception, backup.getErrorMsg());
    }

    @Test
    public void recoveryCheckRefusesABadBackupCardNumber() throws Exception {
        RecoveryValidatePresenter validate = Robolectric.buildActivity(RecoveryValidatePresenter.class).setup().get();
        ((TextView) validate.findViewById(R.id.edit_text1)).setText("");
        ((TextView) validate.findViewById(R.id.edit_text2)).setText("C0DE42");
        validate.findViewById(R.id.recovery_validate_activity_button).performClick();
        // The toast is read right after the click, with no waiting.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(validate.getString(R.string.sn_format_notcorrect), shown.getText().toString());
        Screens.save(validate, "RecoveryValidatePresenter");
    }
}
