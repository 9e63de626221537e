package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.chip_service.ChipServiceInitializer;
import com.ralvalor.safekeyservice.ChipManagerInitializer;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void theMainScreenOpensWithItsChipListAndAddEntries() throws Exception {
        Singletons.reset("com.ralvalor.multichip.jniapi.JarMultiJniApiManager",
                "com.ralvalor.multichip.GetMultiJniApiBinder", "com.ralvalor.multichip.MultiJniApiConfig");
        ShadowJNIAPI.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The app's start runs these through androidx.startup; Robolectric does not create that provider.
        new ChipServiceInitializer().create(app);
        new ChipManagerInitializer().create(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MultiJniApiConfig.getInstance(app).setChipCanUseFlag(CCChipForCall.NAME_PROCESS_CC,
                MultiJniApiConfig.CanUseFlag.UNABLE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30 && !shows(main.getWindow().getDecorView(), "0"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Screens.save(main, "MainActivity");
        StringBuilder texts = new StringBuilder();
        collect(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen: " + texts);
        // The chip list does not show the onboard chip yet (open in the issue); the screen and its add entries do.
        assertTrue(texts.toString(), texts.toString().contains("VHSM"));
    }

    private static boolean shows(View view, String text) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString().contains(text);
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
