package com.ralvalor.vhsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.ralvalor.vhsm.VhsmInitTest.dialogText;
import static com.ralvalor.vhsm.VhsmInitTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.ralvalor.mcinitvhsm.net.NetRespository;
import com.ralvalor.mcinitvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.VhsmConfigManager;
import com.ralvalor.mcvhsm_view.activity.BindIdentifyActivity;
import com.ralvalor.mcvhsm_view.activity.ChangePinActivity;
import com.ralvalor.mcvhsm_view.activity.DeviceInfoActivity;
import com.ralvalor.mcvhsm_view.activity.VHSMMainActivity;
import com.ralvalor.mcvhsm_view.activity.VerifyMobileActivity;
import com.ralvalor.mcvhsm_view.net.VhsmConfigInfo;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;
import com.ralvalor.servers.VhsmInitServer;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The stand-alone VHSM (mcvhsm_view) registers a device from VHSMMainActivity's "To use" against the
 * init server stand-in: the phone's person is unknown, so they register (BindIdentifyActivity) and the
 * apply waits; once agreed, VerifyMobileActivity checks the SMS code (a wrong one refused), the init binds
 * the person and hands out the init files, and the main screen shows the card: the VHSM's own, whose
 * forgotten PIN is reset and whose lock is undone by agreed applies, with the hint that links to the
 * certificates' apply (DeviceInfoActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VhsmStandAloneRegisterTest {
    private static final String PHONE = "13800000000";

    private static void clickDialogOk() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen comes back to the front and queries the server again. */
    static void refresh(ActivityController<VHSMMainActivity> main) {
        ShadowDialog.reset();
        main.pause().resume();
    }

    @Test
    public void toUseRegistersTheDeviceBySmsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (VhsmInitServer server = new VhsmInitServer()) {
            ActivityController<VHSMMainActivity> main = register(app, server);
            // the card is the VHSM of the init files (as the new UI's VHSMBase sees it), not the TF chip
            String cardId = text(main.get(), R.id.tv_cardId);
            assertTrue(cardId, cardId.startsWith("78646A617668736D"));
            // it has no certificates yet: the hint's link opens the device info screen, in English and in Chinese
            tapCertHintLink(main.get());
            main.get().findViewById(R.id.tv_cardId).performClick();
            Activity info = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
            waitFor(() -> cardId.equals(text(info, R.id.tv_cardId)));
            RuntimeEnvironment.setQualifiers("+zh-rCN");
            tapCertHintLink(Robolectric.buildActivity(VHSMMainActivity.class, main.getIntent()).setup().get());
            RuntimeEnvironment.setQualifiers("+en"); // the JVM's default locale outlives the test
        }
    }

    /**
     * A forgotten PIN: reset after an agreed apply, the VHSM's PIN is the default again; then locked by wrong
     * PINs on DeviceInfoActivity and unlocked after an agreed unlock apply, likewise.
     */
    @Test
    public void aForgottenPinIsResetAndALockedVhsmUnlocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (VhsmInitServer server = new VhsmInitServer()) {
            ActivityController<VHSMMainActivity> main = register(app, server);
            VhsmInitServer.Device device = server.device(FuncUtils.getDevId(app));
            Activity changePin = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
            VhsmScreensTest.changePin(changePin, "111111", "864213");
            assertEquals(app.getString(R.string.mc_change_pin_success), ShadowToast.getTextOfLatestToast());

            TextView forget = main.get().findViewById(R.id.tv_forgetPin);
            forget.performClick();
            clickDialogOk();
            waitFor(() -> app.getString(R.string.mc_forget_pin_status, "待审批").equals(forget.getText().toString()));
            assertEquals(Integer.valueOf(1), device.applies.get(4));
            device.applies.put(4, 2);
            ShadowDialog.reset();
            forget.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyCustomDialog);
            assertEquals(app.getString(R.string.mc_reset_apply_agree_dialog_msg), dialogText());
            clickDialogOk();
            changePin = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
            VhsmScreensTest.changePin(changePin, "864213", "123456");
            assertEquals(app.getString(R.string.mc_pin_error), ShadowToast.getTextOfLatestToast());
            VhsmScreensTest.changePin(changePin, "111111", "123456");
            assertEquals(app.getString(R.string.mc_change_pin_success), ShadowToast.getTextOfLatestToast());

            // wrong PINs for the certificate reapply lock the VHSM; its locked dialog applies for the unlock
            main.get().findViewById(R.id.tv_cardId).performClick();
            Activity info = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
            View reapply = info.findViewById(R.id.apply_reApplyCert);
            waitFor(() -> reapply.getVisibility() == View.VISIBLE);
            ShadowDialog.reset();
            reapply.performClick();
            Dialog pinDialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 10; i++) {
                ((EditText) pinDialog.findViewById(R.id.et_pin)).setText("000000");
                pinDialog.findViewById(R.id.btn_positive).performClick();
            }
            assertEquals(app.getString(R.string.mc_chip_locked), dialogText());
            clickDialogOk();
            waitFor(() -> Integer.valueOf(1).equals(device.applies.get(3)));
            device.applies.put(3, 2);
            refresh(main);
            Button operate = main.get().findViewById(R.id.btn_operate);
            waitFor(() -> "解锁".contentEquals(operate.getText()));
            operate.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyCustomDialog);
            assertEquals(app.getString(R.string.mc_reset_apply_agree_dialog_msg), dialogText());
            changePin = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
            VhsmScreensTest.changePin(changePin, "123456", "654321");
            assertEquals(app.getString(R.string.mc_pin_error), ShadowToast.getTextOfLatestToast());
            VhsmScreensTest.changePin(changePin, "111111", "654321");
            assertEquals(app.getString(R.string.mc_change_pin_success), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Registers the phone's VHSM from the main screen's "To use" by SMS code; the main screen then shows its card. */
    static ActivityController<VHSMMainActivity> register(Application app, VhsmInitServer server) throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralvalor.safekeyservice.androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardClients.listChipsAsTheSplashDoes();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        // a VHSM from an earlier init, which keeps the mixed-cloud server's address; the server holds no such device
        for (File file : new File[]{NetVhsmFileUtil.getRandFile(app), NetVhsmFileUtil.getWboxFile(app),
                NetVhsmFileUtil.getKdatFile(app), NetVhsmFileUtil.getInitConfigFile(app)}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), file.getName().getBytes());
        }
        // the app process of an earlier test keeps its socket to that test's server; a new process has none
        NetRespository.setSocketToNull();
        // the support server (SMS codes) as the stand-alone VHSM's host configures it
        VhsmConfigInfo config = new VhsmConfigInfo();
        config.supportIp = "127.0.0.1";
        config.supportPort = server.getPort();
        VhsmConfigManager.instance.setVhsmConfigInfo(config);
        ActivityController<VHSMMainActivity> main = Robolectric.buildActivity(VHSMMainActivity.class,
                VhsmScreensTest.enterModuleView(app, server)).setup();
        Button operate = main.get().findViewById(R.id.btn_operate);
        waitFor(() -> app.getString(R.string.mc_to_use).contentEquals(operate.getText()));
        operate.performClick();

        // the phone's person is not on the server: the code is refused and the person registers
        Intent toVerify = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), toVerify.getComponent().getClassName());
        Activity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText(PHONE);
        verify.findViewById(R.id.tv_get_code).performClick();
        clickDialogOk();
        Intent toBind = shadowOf(verify).getNextStartedActivity();
        assertEquals(BindIdentifyActivity.class.getName(), toBind.getComponent().getClassName());
        Activity bind = Robolectric.buildActivity(BindIdentifyActivity.class, toBind).setup().get();
        assertEquals(PHONE, text(bind, R.id.et_phone));
        ((EditText) bind.findViewById(R.id.et_name)).setText("Zhang San");
        ((EditText) bind.findViewById(R.id.et_union)).setText("Dept 1");
        bind.findViewById(R.id.btn_operate).performClick();
        clickDialogOk();
        waitFor(bind::isFinishing);

        // the register apply waits for approval, then is agreed
        String sn = FuncUtils.getDevId(app);
        refresh(main);
        waitFor(() -> app.getString(R.string.mc_regist_apply_submit).equals(text(main.get(), R.id.tv_apply_status)));
        server.device(sn).applies.put(5, 2);
        refresh(main);
        waitFor(() -> app.getString(R.string.mc_next).contentEquals(operate.getText()));
        operate.performClick();

        // the phone is known now: a wrong code is refused, the right one registers the device
        toVerify = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PHONE, toVerify.getStringExtra(VerifyMobileActivity.MOBILE));
        verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        assertFalse(verify.findViewById(R.id.et_phone).isEnabled());
        verify.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);
        EditText codeField = verify.findViewById(R.id.et_verify_code);
        codeField.setText(code.substring(1) + (code.charAt(0) == '0' ? '1' : '0'));
        ShadowToast.reset();
        verify.findViewById(R.id.btn_operate).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.mc_verify_code_error), ShadowToast.getTextOfLatestToast());
        assertArrayEquals("wbox.lib".getBytes(), Files.readAllBytes(NetVhsmFileUtil.getWboxFile(app).toPath()));

        codeField.setText(code);
        Screens.save(verify, "vhsm_VerifyMobileActivity");
        verify.findViewById(R.id.btn_operate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyCustomDialog);
        assertEquals(256, Files.readAllBytes(NetVhsmFileUtil.getWboxFile(app).toPath()).length);
        clickDialogOk();
        assertTrue(verify.isFinishing());
        VhsmInitServer.Device device = server.device(sn);
        assertEquals(3, device.status);
        assertNotNull(device.personId);
        assertEquals("Zhang San", device.personName);

        // the main screen shows the registered VHSM's card
        refresh(main);
        waitFor(() -> !text(main.get(), R.id.tv_cardId).isEmpty()
                && !app.getString(R.string.mc_vhsm).equals(text(main.get(), R.id.tv_cardId)));
        assertNotEquals(app.getString(R.string.mc_to_use), operate.getText().toString());
        return main;
    }

    private static void tapCertHintLink(Activity main) {
        TextView hint = main.findViewById(R.id.tv_apply_status);
        waitFor(() -> hint.getText() instanceof Spanned && hint.getVisibility() == View.VISIBLE);
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        Layout layout = hint.getLayout();
        int offset = ((Spanned) hint.getText()).getSpanStart(links[0]);
        int line = layout.getLineForOffset(offset);
        float x = hint.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = hint.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
