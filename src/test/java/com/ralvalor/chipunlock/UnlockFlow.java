package com.ralvalor.chipunlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.scs_data.cache.IConfigCache2;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.di.component.v3.IApplication2Component;
import com.ralvalor.chipunlock.util.UnlockResetChipUtil;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.Singletons;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import cn.lansatec.libproject.LiveActivity;

/**
 * Test helper for the unlock flow: the chip as its maker makes it, the unlock screens' SOC cloud
 * client pointed at the stand-in, and the steps through the screens.
 */
final class UnlockFlow {
    private UnlockFlow() {
    }

    /** The chip's unlock key (key id 09), as its maker put it on the chip and recorded it. */
    static final byte[] UNLOCK_KEY = "unlock-key-0x09!".getBytes();

    /**
     * The onboard chip (JNIAPI's stand-in, fresh) as the broker lists it, made as its maker makes
     * it: its unlock key and its certificate (file 0056, whose serial number is the chip's SN).
     */
    static SafeChipDetail onboardChip(Application app) throws Exception {
        CardClients.reset();
        Singletons.reset("com.ralvalor.multichip.jniapi.JarMultiJniApiManager", "com.ralvalor.multichip.GetMultiJniApiBinder",
                "com.ralvalor.multichip.MultiJniApiConfig", "com.ralvalor.multichip.process.board.OnboardJniApiBinder");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        MultiJniApiConfig.getInstance(app).setChipCanUseFlag(CCChipForCall.NAME_PROCESS_CC, MultiJniApiConfig.CanUseFlag.UNABLE);
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (SafeChipDetail chip : ChipOperate.getAll(app).second) {
            if (chip.chipType == 1) {
                new JNIAPI().ImportKey(ShadowJNIAPI.HANDLE, 0, UNLOCK_KEY, (byte) 0x09);
                byte[] cert = new byte[4096];
                int certLength = app.getAssets().open("SubCa_sm2.cer").read(cert);
                new JNIAPI().WriteCert(ShadowJNIAPI.HANDLE, new byte[]{0x00, 0x56}, cert, certLength);
                return chip;
            }
        }
        throw new AssertionError("no onboard chip listed");
    }

    /**
     * The SOC cloud stand-in, with the app's SOC client pointed at it: the endpoint
     * (config.properties: serverAppEndPoint) set in the config cache of the app's component, and
     * SocCloudApi injected by that component as the main screen (MainFragmentPresenter) does.
     */
    @SuppressWarnings("unchecked")
    static SocCloudServer cloud(Application app) throws Exception {
        SocCloudServer server = new SocCloudServer().start();
        IApplication2Component component = ((AndroidApplication) app).getiApplication2Component();
        ((Provider<IConfigCache2>) ReflectionHelpers.getField(component, "provideConfigCache2Provider")).get()
                .get().put("serverAppEndPoint", server.url());
        component.inject(SocCloudApi.getInstance());
        return server;
    }

    static Bitmap picture(int background, int foreground, String qr) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        BitMatrix matrix = qr == null ? null : new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                if (matrix != null ? matrix.get(x, y) : (x - 120) * (x - 120) / 2 + (y - 110) * (y - 110) < 5000) {
                    bitmap.setPixel(x, y, foreground);
                }
            }
        }
        return bitmap;
    }

    /** A card's front: its fields in a QR code on the left, the holder's portrait on the right. */
    static Bitmap card(Bitmap portrait, String fields) throws Exception {
        Bitmap front = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(front);
        canvas.drawBitmap(picture(Color.WHITE, Color.BLACK, fields), 0, 0, null);
        canvas.drawBitmap(portrait, 240, 0, null);
        return front;
    }

    /** The next screen the flow starts, waiting for the cloud's answer. */
    static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no next screen from " + from.getClass().getSimpleName());
    }

    /** Waits, letting the screens take the cloud's answers, until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static Activity open(Intent intent, String screen) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(activity, "unlock_" + screen);
        return activity;
    }

    static void lock(Application app, SafeChipDetail chip) {
        for (int i = 0; i < ShadowJNIAPI.MAX_TRIES; i++) {
            ChipOperate.verifyPin(app, chip, "000000", 17);
        }
    }

    /** The face and card SDK's models, as installed with it (the SDK stand-in reads none). */
    static void installFaceModels(Application app) throws Exception {
        for (String model : new String[]{"cardfront_model.zip", "faceDetector3_21deepnet.mdl", "keypt_detect_model_sdm_9pts.bin",
                "keypt_track_model_sdm_9pts.bin", "facequality4.4.bin", "liveness181010.bin"}) {
            new java.io.File(app.getFilesDir(), model).createNewFile();
        }
    }

    static Activity start(Application app, SafeChipDetail chip, String screen) throws Exception {
        installFaceModels(app);
        UnlockResetChipUtil.startChipPresenter(app, chip, true);
        return open(shadowOf(app).getNextStartedActivity(), screen);
    }

    /** The liveness check seeing face, then the screen it leads to. */
    static Activity live(Activity liveStart, Bitmap face, String screen) throws Exception {
        assertTrue(liveStart.findViewById(R.id.bt_startdect).isEnabled());
        LiveActivity.faceInView = face;
        liveStart.findViewById(R.id.bt_startdect).performClick();
        Robolectric.buildActivity(LiveActivity.class, next(liveStart)).setup();
        return open(next(liveStart), screen);
    }
}
