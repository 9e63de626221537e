/*
 * Drives the phone-binding and PIN-reset screens end to end under Robolectric against a
 * SocCloudServer that each setUp starts and points the app at, by writing its URL into the config
 * cache as serverAppEndPoint. Each test clicks through a screen, then follows the intent it
 * started: next finds the intent and open builds that screen and saves a screenshot through
 * Screens. next and waitFor alternate a 10 ms idle of the main looper with a real 10 ms sleep, so
 * work that finishes outside the looper gets time too. The server records the SMS codes it sends
 * and the mobile bound to each chip card id. The tests read these back to fill in fields and to
 * check the results.
 */
package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.scs_data.cache.IConfigCache2;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * The old screens against the SOC cloud stand-in. Phone management: an unbound chip's number bound after its PIN check, then changed
 * from the bound screen. PhoneManagerPresenter is opened with the intent MainPresenter.startPhoneManagerPresenter
 * builds; nothing in the app calls that private method (the chip screens open chipunlock's identity screens instead).
 * PIN reset: ChipPresenter as BindingSuccessPresenter starts it, through the SMS code and the authorization code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SocCloudScreensTest {

    /**
     * The Robolectric application, cast to AndroidApplication in setUp to reach its Dagger
     * component.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started in every setUp, and tests read back from it the codes it sent and
     * the mobiles it bound.
     */
    private SocCloudServer cloud;
    /**
     * The first chip in ChipServiceManager's cached list, passed to the screens as the
     * AppChipParam extra and looked up at the server by its chipCardId.
     */
    private SafeChipDetail chip;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // The card clients are reset before the chips are listed as the splash lists them, which
        // fills the cache that the next line reads; get(0) throws if that list is empty.
        CardClients.reset();
        CardClients.listChipsAsTheSplashDoes();
        chip = ChipServiceManager.Companion.getInstance().getCacheSafeChipList().get(0);
        // read returns how many bytes it copied, so only the first length bytes of this 4096-byte
        // buffer are written to the chip.
        byte[] cert = new byte[4096];
        int length = app.getAssets().open("SubCa_sm2.cer").read(cert); // the chip's certificate, whose SN the cloud knows it by
        // Stores the certificate on the chip behind the shadow's handle before any screen opens.
        new JNIAPI().WriteCert(ShadowJNIAPI.HANDLE, new byte[]{0x00, 0x56}, cert, length);
        // Started before the endpoint is written, because the config entry needs its url.
        cloud = new SocCloudServer().start();
        // The config cache provider is a private field of the generated component, so it is read
        // by reflection, and the server's url is put under serverAppEndPoint.
        Object component = ((AndroidApplication) app).getiApplication2Component();
        ((Provider<IConfigCache2>) ReflectionHelpers.getField(component, "provideConfigCache2Provider")).get()
                .get().put("serverAppEndPoint", cloud.url());
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so each test's server is stopped.
        cloud.stop();
    }

    /**
     * Polls up to 300 rounds, at least 3 s of real sleep, for the next activity started from from.
     * getNextStartedActivity consumes the intent, so successive calls return successive screens.
     * On timeout it throws an AssertionError naming the screen it waited on.
     */
    static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no next screen from " + from.getClass().getSimpleName());
    }

    /**
     * The activity class is loaded by name from the intent's component, so the intent must be
     * explicit; setup drives the activity through its lifecycle until it is visible.
     */
    static Activity open(Intent intent, String name) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // One more idle lets dialogs posted at startup show. The latest dialog can belong to an
        // earlier screen, so it goes into the screenshot only while it is showing.
        ShadowLooper.idleMainLooper();
        Screens.save(activity, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null, name);
        return activity;
    }

    /** The PIN check the flow opens, answered with the PIN; closing, it tells the flow through its Messenger. */
    private static void pinChecked(Activity from, String name) throws Exception {
        // The PIN screen is built from whatever intent from started, and the dialog is taken as
        // the latest one, so it must be the one this screen showed during setup.
        org.robolectric.android.controller.ActivityController<VerifySafePinPresenter> verify =
                Robolectric.buildActivity(VerifySafePinPresenter.class, next(from)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verify_safe_dialog_input)).setText(ShadowJNIAPI.DEFAULT_PIN);
        Screens.save(verify.get(), dialog, name);
        // Confirming with the default PIN, then destroying the controller, closes the screen; only
        // after that can the caller's next call find the screen that follows.
        dialog.findViewById(R.id.btn_positive).performClick();
        verify.destroy();
    }

    /**
     * Types the number, requests a code, waits for the server to record a code for that number,
     * types that code and confirms. It then waits for the screen to finish.
     */
    private void sendCodeAndConfirm(Activity phone, String number, String screen) throws Exception {
        ((EditText) phone.findViewById(R.id.change_phonenum_activity_editext_phonennum)).setText(number);
        phone.findViewById(R.id.change_phonenum_activity_send_yanzhengma_btn).performClick();
        waitFor(() -> cloud.lastCodeTo(number) != null);
        ((EditText) phone.findViewById(R.id.change_phonenum_activity_editext_yanzhengma)).setText(cloud.lastCodeTo(number));
        Screens.save(phone, screen);
        phone.findViewById(R.id.change_phonenum_activity_button).performClick();
        // waitFor gives up silently, so if the confirm never finishes, the caller's assertion on
        // the server's mobile is what fails.
        waitFor(phone::isFinishing);
    }

    @Test
    public void numberBoundThenChanged() throws Exception {
        // The same intent is reused below to reopen phone management once a number is bound.
        Intent manage = new Intent(app, PhoneManagerPresenter.class).putExtra("AppChipParam", chip);
        Activity unbound = open(manage, "PhoneManagerPresenter_unbound");
        // Advancing the looper clock past the delay runs the chip read before the nick_ok button
        // is looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the chip is read after 500 ms
        waitFor(() -> unbound.findViewById(R.id.nick_ok) != null);
        Screens.save(unbound, "PhoneManagerPresenter_unbound");
        unbound.findViewById(R.id.nick_ok).performClick();
        // After the PIN check, the same unbound screen starts the binding screen.
        pinChecked(unbound, "phone_pin_check");
        Activity bind = open(next(unbound), "ChangePhonenumPresenter_bind");
        // Before the first confirm the server has no mobile for the chip, so the number checked
        // next was bound by this flow.
        assertNull(cloud.mobileOf(chip.chipCardId));
        sendCodeAndConfirm(bind, "13800000001", "ChangePhonenumPresenter_bind");
        assertEquals("13800000001", cloud.mobileOf(chip.chipCardId));

        // Reopened with a number bound, the screen starts SettingPhoneNumPresenter without any
        // click, which is why next(bound) follows at once.
        Activity bound = Robolectric.buildActivity(PhoneManagerPresenter.class, manage).setup().get();
        Activity setting = open(next(bound), "SettingPhoneNumPresenter");
        setting.findViewById(R.id.binding_success_activity_button).performClick();
        pinChecked(setting, "phone_pin_check_change");
        Activity change = open(next(setting), "ChangePhonenumPresenter_change");
        sendCodeAndConfirm(change, "13900000002", "ChangePhonenumPresenter_change");
        assertEquals("13900000002", cloud.mobileOf(chip.chipCardId));
    }

    /** Phone management left before its chip is read (500 ms): the closed screen looks nothing up and opens nothing. */
    @Test
    public void phoneScreenLeftAtOnceLooksNothingUp() throws Exception {
        // Paused, stopped and destroyed straight after setup, before the 500 ms chip read is due.
        org.robolectric.android.controller.ActivityController<PhoneManagerPresenter> manage = Robolectric.buildActivity(
                PhoneManagerPresenter.class, new Intent(app, PhoneManagerPresenter.class).putExtra("AppChipParam", chip)).setup();
        manage.pause().stop().destroy();
        // Runs the looper past the delay, then allows 1 s of real time and a final idle, so
        // anything the delayed read would start has had time to start.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // No screen started and the binding_phone_num preferences stayed empty, so nothing from
        // the closed screen ran.
        assertNull(shadowOf(manage.get()).getNextStartedActivity());
        assertTrue(app.getSharedPreferences("binding_phone_num", android.content.Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void resetWithoutTheChipParameterClosesItsLoadingDialog() throws Exception {
        // Opened with no chip extra, so the reset has no chip to work with.
        Activity code = open(new Intent(app, VerificationCodePresenter.class), "VerificationCodePresenter_noChip");
        ((EditText) code.findViewById(R.id.et_code)).getText().append("123456"); // typed
        code.findViewById(R.id.reset).performClick();
        ShadowLooper.idleMainLooper();
        // The loading dialog shown on the click must be closed again, and the toast is the
        // reset_verify_fail text followed by (-1).
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(code.getString(R.string.reset_verify_fail) + "(-1)", toastText());
    }

    /**
     * Reads the custom toast view's toast_text and returns an empty string when no toast has
     * shown, so waitFor conditions on it stay false rather than throwing.
     */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Same 300 rounds of 10 ms idle and 10 ms sleep as next, but it stops as soon as the condition
     * holds and returns without failing on timeout, leaving the check to the caller.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * startChipPresenter starts from the application, so its intent is taken from the
     * application's shadow; nick_ok on the unbound chip screen then leads to the binding screen.
     */
    private Activity openBinding() throws Exception {
        ChipPresenter.startChipPresenter(app, false, chip);
        Activity unbound = open(shadowOf(app).getNextStartedActivity(), "ChipPresenter_unbound");
        waitFor(() -> unbound.findViewById(R.id.nick_ok) != null);
        unbound.findViewById(R.id.nick_ok).performClick();
        return open(next(unbound), "BindingIdentifyPresenter");
    }

    @Test
    public void bindingSendsNoCodeToANumberADigitShort() throws Exception {
        Activity bind = openBinding();
        ((EditText) bind.findViewById(R.id.binding_identify_activity_editext_phonennum)).setText("1380000000");
        bind.findViewById(R.id.binding_identify_activity_send_yanzhengma_btn).performClick();
        waitFor(() -> toastText().equals(bind.getString(R.string.wrong_ponenum)));
        assertEquals(bind.getString(R.string.wrong_ponenum), toastText());
        // No code was recorded for the short number, so the request was stopped before it reached
        // the server.
        assertNull(cloud.lastCodeTo("1380000000"));
    }

    @Test
    public void bindingTurnsOnWhenTheNumberIsTypedAfterTheCode() throws Exception {
        Activity bind = openBinding();
        EditText number = bind.findViewById(R.id.binding_identify_activity_editext_phonennum);
        EditText code = bind.findViewById(R.id.binding_identify_activity_editext_yanzhengma);
        // The code goes in first and the number last, so the button can only turn on through the
        // number field's focus change, not through code input.
        code.setText("123456");
        number.requestFocus();
        number.setText("13800000001");
        code.requestFocus(); // the number field loses focus
        assertTrue(bind.findViewById(R.id.binding_identify_activity_button).isEnabled());
    }

    @Test
    public void pinResetWithTheCodesTheCloudSent() throws Exception {
        // no phone bound yet: the reset screen offers the binding first, which returns to it
        ChipPresenter.startChipPresenter(app, false, chip);
        Activity unbound = open(shadowOf(app).getNextStartedActivity(), "ChipPresenter_unbound");
        waitFor(() -> unbound.findViewById(R.id.nick_ok) != null);
        Screens.save(unbound, "ChipPresenter_unbound");
        unbound.findViewById(R.id.nick_ok).performClick();
        Activity bind = open(next(unbound), "BindingIdentifyPresenter");
        ((EditText) bind.findViewById(R.id.binding_identify_activity_editext_phonennum)).setText("13800000001");
        bind.findViewById(R.id.binding_identify_activity_send_yanzhengma_btn).performClick();
        // The bind code arrives only once the server has handled the request, so the test waits
        // for it before typing it.
        waitFor(() -> cloud.lastCodeTo("13800000001") != null);
        ((EditText) bind.findViewById(R.id.binding_identify_activity_editext_yanzhengma)).setText(cloud.lastCodeTo("13800000001"));
        Screens.save(bind, "BindingIdentifyPresenter");
        bind.findViewById(R.id.binding_identify_activity_button).performClick();
        // Confirming the bind opens BindingSuccessPresenter, and the server now maps the chip card
        // id to the number.
        Activity bound = open(next(bind), "BindingSuccessPresenter");
        assertEquals("13800000001", cloud.mobileOf(chip.chipCardId));
        // the cloud answers a request for the chip's USN with the chip's reload code, as the chip's maker recorded it
        cloud.authorizer = dynamicCode -> new String(ShadowJNIAPI.reloadCode(17));
        // From the success screen this button opens ChipPresenter as the reset screen.
        bound.findViewById(R.id.binding_success_activity_button).performClick();
        Activity reset = open(next(bound), "ChipPresenter_reset");
        waitFor(() -> reset.findViewById(R.id.btn_reset) != null);
        Screens.save(reset, "ChipPresenter_reset");
        reset.findViewById(R.id.btn_reset).performClick();
        Activity code = open(next(reset), "VerificationCodePresenter");
        // The first SMS to the number was the binding code, so the test waits for a newer last
        // code that differs from it; that one is the reset code.
        waitFor(() -> cloud.lastCodeTo("13800000001") != null && !cloud.lastCodeTo("13800000001").equals(cloud.smsTo("13800000001").get(0)));
        ((EditText) code.findViewById(R.id.et_code)).getText().append(cloud.lastCodeTo("13800000001")); // typed
        // Once a code is typed the reset button is enabled.
        assertTrue(code.findViewById(R.id.reset).isEnabled());
        Screens.save(code, "VerificationCodePresenter");
        code.findViewById(R.id.reset).performClick();
        Activity authorize = open(next(code), "AuthorizedCommitPresenter");
        waitFor(() -> authorize.findViewById(R.id.et_authorized_code) != null);
        // The last code sent is kept as the accepted value. The first try uses one that surely
        // differs: 000001 if the code is 000000, otherwise 000000.
        String camouflage = cloud.lastCodeTo("13800000001");
        ((EditText) authorize.findViewById(R.id.et_authorized_code)).setText(camouflage.equals("000000") ? "000001" : "000000");
        authorize.findViewById(R.id.btn_authorized).performClick();
        waitFor(() -> toastText().equals(authorize.getString(R.string.commit_reset_fail))); // refused
        // A refused code must not move the flow on to another screen.
        assertNull(shadowOf(authorize).getNextStartedActivity());
        ((EditText) authorize.findViewById(R.id.et_authorized_code)).setText(camouflage);
        Screens.save(authorize, "AuthorizedCommitPresenter");
        authorize.findViewById(R.id.btn_authorized).performClick();

        // Both fields get the same new PIN; after the confirm, verifying that PIN on the chip must
        // return 0.
        Activity setPin = open(next(authorize), "SetNewPinPresenter");
        ((InputComponent) setPin.findViewById(R.id.change_password_new)).getInput().setText("135790");
        ((InputComponent) setPin.findViewById(R.id.change_password_new1)).getInput().setText("135790");
        setPin.findViewById(R.id.nick_ok).performClick();
        Screens.save(setPin, ShadowDialog.getLatestDialog(), "SetNewPinPresenter");
        assertEquals(0, ChipOperate.verifyPin(app, chip, "135790", 17));
    }
}
