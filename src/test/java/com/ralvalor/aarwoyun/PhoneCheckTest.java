/*
 * Drives the phone-number check end to end under Robolectric. setUp starts a local SMS server,
 * points the app's UAC endpoint at it, grants permissions, installs one SIM and signs the caller
 * package. The first test calls XdjaPhoneManager as that caller and builds the
 * VerifyMobileActivity it starts. It then asks for a code, has a wrong one rejected, enters the
 * code from the server's outbox, and checks the callback and the cached number. The other tests
 * cover a partly denied permission request and a direct GetBinder call. Static shadow state is
 * reset after each test.
 */
package com.ralvalor.aarwoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.aarwoyun.activity.VerifyMobileActivity;
import com.ralvalor.aarwoyun.standin.WoYunSmsServer;
import com.ralvalor.jarwoyun.ExtraParams;
import com.ralvalor.jarwoyun.IVerifyPhoneNumResult;
import com.ralvalor.jarwoyun.XdjaPhoneManager;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Properties;

/** Another app checks a phone number through XdjaPhoneManager, FunProvider, WoyunProvider and VerifyMobileActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneCheckTest {
    private static final String CALLER = "com.example.phonecaller";
    private static final String MOBILE = "13800138000";

    private final Application app = RuntimeEnvironment.getApplication();
    private WoYunSmsServer server;
    /**
     * Sentinel: a value still at Integer.MIN_VALUE means the verify callback has not run.
     */
    private int result = Integer.MIN_VALUE;
    private String resultKey;

    @Before
    public void setUp() throws Exception {
        server = new WoYunSmsServer().start();
        WoYunConfig config = WoYunConfig.getInstance(app);
        config.getUacServerAddress();
        // The endpoint is replaced through the private properties field, so the app's UAC requests
        // go to the local server's url.
        Field field = WoYunConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        ((Properties) field.get(config)).setProperty(WoYunConfig.KEY_APP_ENDPOINT_UAC, server.url());
        // Both permissions are granted here; the storage test later denies one of them itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One active subscription, the SIM whose cached number the first test checks at the end.
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setIccId("89860000000000000001").buildSubscriptionInfo();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Collections.singletonList(sim));
        // Gives the caller package Apps.APP_SIGNATURE before any provider call comes from it.
        Apps.sign(CALLER, Apps.APP_SIGNATURE);
    }

    @After
    public void tearDown() {
        server.stop();
        // Static shadow state outlives a test, so the caller package and calling uid are reset for
        // the next one.
        ShadowCallerContentResolver.callingPackage = null;
        ShadowBinder.reset();
    }

    @Test
    public void anAppSendsACodeAndTheRightCodeVerifiesTheNumber() throws Exception {
        // Provider calls now appear to come from CALLER.
        ShadowCallerContentResolver.callingPackage = CALLER;
        XdjaPhoneManager manager = XdjaPhoneManager.getInstance();
        // The binder refuses a uid that WoyunProvider did not record (the shadow drops the caller's uid after the call).
        assertEquals(-10004, (int) manager.getCachePhoneNum(app).first);
        // The caller's binder calls carry the uid recorded when it asked FunProvider for the binder.
        ShadowBinder.setCallingUid(app.getPackageManager().getApplicationInfo(CALLER, 0).uid);
        manager.startPhoneNumVerifyActivity(app, new ExtraParams(), new IVerifyPhoneNumResult() {
            @Override
            public void callback(int ret, String key, String phoneNum) {
                result = ret;
                resultKey = key;
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric records the start but launches nothing, so the test builds the activity from
        // this intent itself.
        assertEquals(VerifyMobileActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VerifyMobileActivity> controller = Robolectric.buildActivity(VerifyMobileActivity.class, intent).setup();
        VerifyMobileActivity activity = controller.get();
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText(MOBILE);
        activity.findViewById(R.id.tv_get_code).performClick();
        // Polls up to 100 rounds of 20 ms, about 2 s, until the server holds a code for the number
        // and no dialog shows; idling the main looper each round runs whatever background work
        // posted there.
        for (int i = 0; i < 100 && (server.outbox(MOBILE).isEmpty() || activity.isShowDialog()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.outbox(MOBILE).size());
        // Saves a screenshot under target/screens.
        save(activity, "VerifyMobileActivity");

        // A wrong code is refused: the error dialog shows and the caller hears nothing yet.
        EditText code = activity.findViewById(R.id.et_verify_code);
        // Picks a code certain to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.outbox(MOBILE).get(0)) ? "111111" : "000000");
        activity.findViewById(R.id.btn_operate).performClick();
        waitForAnswer(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(Integer.MIN_VALUE, result);

        // Now enters the code the server actually sent.
        code.setText(server.outbox(MOBILE).get(0));
        activity.findViewById(R.id.btn_operate).performClick();
        waitForAnswer(activity);
        // Success means ret is 0 and the key carries the verified number.
        assertEquals(0, result);
        assertEquals(MOBILE, resultKey);
        assertTrue(activity.isFinishing());
        // The verified number is now the one the binder reports for this SIM.
        // The app's own provider calls meanwhile (its start's chip listing) leave the shadow's uid at ours again.
        ShadowBinder.setCallingUid(app.getPackageManager().getApplicationInfo(CALLER, 0).uid);
        assertEquals(MOBILE, manager.getCachePhoneNum(app).second);
    }

    @Test
    public void storageDeniedOnceBesidePhoneStateGrantedIsAskedForAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VerifyMobileActivity> controller = Robolectric.buildActivity(VerifyMobileActivity.class).setup();
        VerifyMobileActivity activity = controller.get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // the phone state stays granted; the storage is denied without "don't ask again", so it still shows a rationale
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Passes request code 1 and results in the order asked; the results assume phone state was
        // asked first and storage second.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Runs pending main-looper work before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.woyun_getDevId_some_powers_has_forbid), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Ends the activity's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void theBinderRequestIsAnsweredWithRetZero() {
        // An app asks FunProvider for the binder as XdjaPhoneManager does, and reads the reply's ret.
        ShadowCallerContentResolver.callingPackage = CALLER;
        Bundle reply = app.getContentResolver().call(Uri.parse("content://com.ralvalor.safekeyservice.funprovider"),
                "GetBinder", "WoyunPhoneBinder", null);
        // Integer.MIN_VALUE is the default, so a reply without ret fails the check.
        assertEquals(0, reply.getInt("ret", Integer.MIN_VALUE));
        assertNotNull(reply.getBinder("Binder"));
    }

    /**
     * Runs pending main-looper work once, then polls up to 100 × 20 ms while the activity's dialog
     * is showing.
     */
    private static void waitForAnswer(VerifyMobileActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && activity.isShowDialog(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(android.app.Activity activity, String name) throws Exception {
        // 720 × 1280 matches the configured 360 × 640 dp screen at xhdpi, where one dp is two
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs leaves an existing directory as it is.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
