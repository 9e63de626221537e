/*
 * Exercises the stand-alone VHSM screens, one behaviour per test. The tests cover the PIN change
 * against the card, the main screen's permission result, the settings rows, and the attach, colour
 * and measuring behaviour of the SMS code field. They also cover the resend text and a set of
 * screens opened once each with a screenshot. Some tests use a local VhsmInitServer, set up
 * through VhsmConfigManager or the SDK's server info; others rely on the files written by
 * initFiles. resetPinByCode builds the code screen that several field tests share, and open turns
 * a started intent into a built, idled and saved activity.
 */
package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.ralvalor.mcvhsm_view.activity.VerifyMobileActivity;
import com.ralvalor.mcinitvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.VhsmConfigManager;
import com.ralvalor.mcvhsm_view.net.VhsmConfigInfo;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.activity.AboutVHSMActivity;
import com.ralvalor.mcvhsm_view.activity.BindIdentifyActivity;
import com.ralvalor.mcvhsm_view.activity.ChangePinActivity;
import com.ralvalor.mcvhsm_view.activity.ForAdaptOldVhsmActivity;
import com.ralvalor.mcvhsm_view.activity.SelfCheckActivity;
import com.ralvalor.mcvhsm_view.activity.ServerConfigActivity;
import com.ralvalor.mcvhsm_view.activity.VHSMMainActivity;
import com.ralvalor.mcvhsm_view.activity.VerifyByMsgActivity;
import com.ralvalor.mcvhsm_view.activity.SettingActivity;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.VhsmIdentifyInfoActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateWithCodeActivity;
import com.ralvalor.safekeyservice.vhsm.view.OperateWithCodeView;
import com.ralvalor.safekeyservice.vhsm.view.VerificationCodeEditText;
import com.ralvalor.multichip.jniapi.JarMultiJniApiVhsmManager;
import com.ralvalor.multichip.param.VhsmServerInfo;
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect;
import com.ralvalor.safekeyservice.vhsm.net.VhsmFileConfig;
import com.ralvalor.servers.VhsmInitServer;
import com.ralvalor.testing.Screens;
import com.ralvalor.vhsm_mixedcloud.VhsmMixedCloudManager;

import com.ralvalor.testing.CardClients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


/** The stand-alone VHSM screens (mcvhsm_view) on the VHSM card stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VhsmScreensTest {

    /**
     * Like VhsmInitTest.waitFor, but it waits 10 seconds and makes no assertion. It returns
     * quietly on timeout, so a caller that needs the condition asserts it afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Fills the old PIN and the new PIN twice, clears earlier toasts, confirms, and waits for the
     * toast the result raises; the caller then reads that toast.
     */
    static void changePin(Activity activity, String oldPin, String newPin) {
        ((EditText) activity.findViewById(R.id.et_old_pin)).setText(oldPin);
        ((EditText) activity.findViewById(R.id.et_new_pin)).setText(newPin);
        ((EditText) activity.findViewById(R.id.et_conform_pin)).setText(newPin);
        ShadowToast.reset();
        activity.findViewById(R.id.nick_ok).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** A VHSM whose init files are there. */
    private static void initFiles(Application app) throws Exception {
        // Covers the rand, wbox, kdat and init config files. Each parent directory is created
        // first, since the file's directory may not exist yet.
        for (File file : new File[]{VhsmFileConfig.getRandFile(app), VhsmFileConfig.getWboxFile(app),
                VhsmFileConfig.getKdatFile(app), VhsmFileConfig.getInitConfigFile(app)}) {
            file.getParentFile().mkdirs();
            // Each file only needs to exist and be non-empty, so its own name is written as its
            // content.
            Files.write(file.toPath(), file.getName().getBytes());
        }
    }

    /** An app stores the mixed-cloud server on the VHSM through the SDK; the module select follows it to its screen. */
    static Intent enterModuleView(Application app, VhsmInitServer server) {
        VhsmServerInfo info = new VhsmServerInfo();
        info.setServerType(2);
        info.setAddrType(1);
        info.setIp("127.0.0.1");
        info.setPort(server.getPort());
        // The server info must be stored successfully (0) before the module view is entered.
        assertEquals(0, JarMultiJniApiVhsmManager.getInstance().setVhsmServerInfo(app, info));
        VhsmModuleSelect.Companion.getInstance().clearCaCheData();
        // Routing starts the activity from the application context, so the intent is taken from
        // the application's shadow, not an activity's.
        VhsmModuleSelect.Companion.getInstance().enterVhsmModuleView(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void changePinRefusesAWrongOldPinAndTakesTheRightOne() throws Exception {
        initFiles(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        // 222222 is not the card's PIN, so the change is refused with the PIN error toast.
        changePin(activity, "222222", "123456");
        assertEquals(activity.getString(R.string.mc_pin_error), ShadowToast.getTextOfLatestToast());

        changePin(activity, "111111", "123456");
        assertEquals(activity.getString(R.string.mc_change_pin_success), ShadowToast.getTextOfLatestToast());
        // Changing back from 123456 proves the card now holds it, and returns the PIN to 111111.
        assertEquals(0, VhsmManager.getInstance(activity).changePin(0x11, "123456", "111111"));
    }

    /** One of the main screen's two permissions granted, the other denied for the first time: a plain denial, not "always denied". */
    @Test
    public void aPermissionDeniedOnceAfterTheOtherIsGrantedIsAPlainDenial() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(VHSMMainActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The main screen asks for both permissions at start, in this order, and the result array
        // below follows that order.
        assertEquals(Arrays.asList(asked), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Because the rationale is still allowed for the write permission, its denial counts as a
        // first denial, not a permanent one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The grant results match the asked order: the first permission granted, the second
        // denied.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Idled so that the dialog the result posts is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.mc_getDevId_some_powers_has_forbid_content), message.getText().toString());
    }

    @Test
    public void settingRowsOpenSelfCheckAndServerConfig() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_setting_recyclerview);
        // Measured and laid out by hand at 720 by 1280 so the list creates its row views; before
        // that, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Rows 2 and 4, in the list's order, are the self check and server config entries.
        list.getChildAt(2).performClick();
        assertEquals(SelfCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(4).performClick();
        assertEquals(ServerConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The code field taken off its screen and put back, as a recycled view is, is attached again. */
    @Test
    public void theCodeFieldPutBackOnItsScreenIsAttachedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Activity verify = resetPinByCode(app);
        View code = verify.findViewById(R.id.et_verify_code);
        ViewGroup parent = (ViewGroup) code.getParent();
        // Removing the field from its parent and adding it back runs its detach and attach paths,
        // as recycling would.
        parent.removeView(code);
        parent.addView(code);
        assertTrue(code.isAttachedToWindow());
    }

    /** Colours set on the code field at run time are the ones its empty first box is drawn in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCodeFieldDrawsInTheColoursSetOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        Activity verify = resetPinByCode(app);
        VerificationCodeEditText code = verify.findViewById(R.id.et_verify_code);
        // The setters take colour resource ids, so the pixels are compared with those same ids
        // resolved through the application.
        code.setSelectedBackgroundColor(android.R.color.holo_red_dark);
        code.setBottomNormalColor(android.R.color.holo_blue_dark);
        Bitmap drawn = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(drawn));
        // (1,1) lies inside the empty first box; the last pixel row is where the bottom line is
        // drawn.
        assertEquals(app.getColor(android.R.color.holo_red_dark), drawn.getPixel(1, 1));
        assertEquals(app.getColor(android.R.color.holo_blue_dark), drawn.getPixel(1, code.getHeight() - 1));
    }

    /** Six boxes, then a margin, set on the laid-out code field: each time it is measured again, one box tall. */
    @Test
    public void theCodeFieldMeasuresItsBoxesAgainForANewNumberOfFiguresOrMargin() {
        Application app = RuntimeEnvironment.getApplication();
        Activity verify = resetPinByCode(app);
        VerificationCodeEditText code = verify.findViewById(R.id.et_verify_code);
        code.setFigures(6);
        shadowOf(Looper.getMainLooper()).idle();
        // With no margin, six square boxes fill the width, so the height is a sixth of it.
        assertEquals(code.getWidth() / 6, code.getHeight());
        code.setVerCodeMargin(20);
        shadowOf(Looper.getMainLooper()).idle();
        // Six boxes leave five gaps of 20; for a 720-pixel width, (720 − 5 × 20) / 6 = 103 in
        // integer division.
        assertEquals((code.getWidth() - 5 * 20) / 6, code.getHeight());
    }

    /** "Resend" asks the server for a code and shows the mobile the server holds for the device. */
    @Test
    public void resendShowsTheMobileTheServerHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the device id that the server keys its records on; person.deviceSn below reads it
        // back through FuncUtils.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        try (VhsmInitServer server = new VhsmInitServer()) {
            VhsmConfigInfo config = new VhsmConfigInfo();
            config.initIp = config.supportIp = "127.0.0.1";
            config.initPort = config.supportPort = server.getPort();
            // Both the init and support addresses point at the local server before any screen
            // reads the config.
            VhsmConfigManager.instance.setVhsmConfigInfo(config);
            NetRespository.setSocketToNull();
            PersonInfo person = new PersonInfo();
            person.deviceSn = FuncUtils.getDevId(app);
            person.mobile = "13912345678";
            person.name = "Zhang San";
            // Registers the person directly through the network layer, so the server already holds
            // a mobile for this device when the code screen asks.
            assertEquals(0, NetRespository.create(app, "127.0.0.1", server.getPort(), "127.0.0.1", server.getPort()).registPersonInfo(person));
            server.device(person.deviceSn).applies.put(5, 2);
            Activity verify = resetPinByCode(app);
            verify.findViewById(R.id.tv_retry).performClick();
            TextView sent = verify.findViewById(R.id.tv_send_code);
            // The server's 13912345678 is expected masked as 139****5678. That differs from the
            // 13800000000 in the intent, so the text can only have come from the server.
            String shown = app.getString(R.string.mc_code_to_mobile, "139****5678");
            // This waitFor does not assert, so the assertion that follows is what fails the test.
            waitFor(() -> shown.equals(sent.getText().toString()));
            assertEquals(shown, sent.getText().toString());
        }
    }

    /** The code screen of a PIN reset, as a reset by mobile opens it. */
    private static Activity resetPinByCode(Application app) {
        return Robolectric.buildActivity(VerifyByMsgActivity.class, new Intent(app, VerifyByMsgActivity.class)
                .putExtra(VerifyByMsgActivity.MOBILE, "13800000000").putExtra(VerifyByMsgActivity.OPERATE, VerifyByMsgActivity.RESETPIN)).setup().get();
    }

    private static Activity open(Intent intent) throws Exception {
        // Resolves the activity class from the intent's component, so routed intents and hand-made
        // ones are handled alike; each intent passed here names an Activity.
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idled before the screenshot so posted work is done; the image is named after the class,
        // e.g. vhsm_SettingActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(activity, "vhsm_" + screen.getSimpleName());
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMixedCloudModuleOpensItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the androidx startup initializers under this authority, as app launch would, before
        // any screen is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralvalor.safekeyservice.androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardClients.listChipsAsTheSplashDoes();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        initFiles(app);
        VhsmMixedCloudManager manager = VhsmMixedCloudManager.Companion.getInstance();
        try (VhsmInitServer server = new VhsmInitServer()) {
            // The main screen is built from the intent the module select's routing started.
            Activity main = Robolectric.buildActivity(VHSMMainActivity.class, enterModuleView(app, server)).setup().get();
            View operate = main.findViewById(R.id.btn_operate);
            // The button's visibility changes after setup, so it is awaited before the screenshot
            // and the click.
            waitFor(() -> operate.getVisibility() == View.VISIBLE);
            Screens.save(main, "vhsm_VHSMMainActivity");
            // a device the server has not registered yet: "to use" leads to the phone check
            operate.performClick();
            assertEquals(VerifyMobileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The mixed-cloud manager starts its device info and identify screens from the
            // application, so each intent is taken from the application's shadow and opened.
            manager.enterMixedCloudDeviceInfo(app);
            open(shadowOf(app).getNextStartedActivity());
            manager.enterMixedCloudIdentifyView(app);
            open(shadowOf(app).getNextStartedActivity());
        }
        // the other screens, each shown once
        Class<?>[] screens = {SettingActivity.class, ChangePinActivity.class, SelfCheckActivity.class, ServerConfigActivity.class,
                BindIdentifyActivity.class, ForAdaptOldVhsmActivity.class, AboutVHSMActivity.class,
                VhsmIdentifyInfoActivity.class};
        // Set up before the loop, since its list and the code screens after it include
        // safekeyservice screens.
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        for (Class<?> screen : screens) {
            open(new Intent(app, screen));
        }
        // The two code screens need mobile and operation extras, so they are opened outside the
        // loop; the second uses plain string keys.
        open(new Intent(app, VerifyByMsgActivity.class).putExtra(VerifyByMsgActivity.MOBILE, "13800000000")
                .putExtra(VerifyByMsgActivity.OPERATE, VerifyByMsgActivity.RESETPIN));
        open(new Intent(app, VhsmOperateWithCodeActivity.class).putExtra("tag_mobile", "13800000000")
                .putExtra("tag_operate", OperateWithCodeView.RESETPIN));
    }
}
