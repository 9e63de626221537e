package com.ralvalor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.stubs.ckms.CkmsServer;
import com.ralvalor.testing.CardIssuer;
import com.ralvalor.testing.CkmsStandIn;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start under Robolectric: `mvn -B test -Dtest=RunApp`. The host creates the Application named in
 * the manifest; this opens the launcher activity from the package manager's launch intent and follows
 * each activity that the screens start (the splash goes on to the main screen by itself), then prints
 * the last screen's view tree and saves it to target/screens/start-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    static final String MAIN_ACTIVITY = "com.ralvalor.safekeyservice.activity.MainActivity";

    @Test
    public void start() throws Exception {
        // The phone as sold: the card with its issuer's keys and certificates, the phone's IMEI.
        CardIssuer.provision();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        // The CKMS server that the splash reports the card's certificates to: its stand-in, named in the
        // app's CKMS settings (assets/config.properties, as the app's v2 graph caches them).
        CkmsServer server = new CkmsServer();
        String url = server.start();
        // The app's v2 graph as the splash's certificate upload makes it (UploadInfoManager).
        CKMSModule.getInstance().setComponentV2(DaggerIApplicationComponent.builder().applicationModule(new ApplicationModule(app)).build());
        CkmsStandIn.pointAt(url, null);
        Activity shown = launch();
        System.out.println("Screen: " + shown.getClass().getName());
        printTree(shown.getWindow().getDecorView(), "");
        Screens.save(shown, "start-" + shown.getClass().getSimpleName());
    }

    /** Opens the launcher and follows the started activities until the main screen, or until none is started. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user allows what the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (int hop = 0; hop < 8 && intent != null; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Started " + cls.getName());
            if (MAIN_ACTIVITY.equals(cls.getName())) {
                break;
            }
            intent = null;
            for (int i = 0; i < 600 && intent == null; i++) {
                // The screens work on their own threads too: give them real time as well.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                View agree = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.btn_positive) : null;
                if (agree != null) {
                    // The first start's consent: the user agrees.
                    agree.performClick();
                }
                intent = shadowOf(current).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return current;
    }

    static void printTree(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + resourceName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
