package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.activity.AboutVHSMActivity;
import com.ralvalor.mcvhsm_view.activity.BindIdentifyActivity;
import com.ralvalor.mcvhsm_view.activity.ChangePinActivity;
import com.ralvalor.mcvhsm_view.activity.ForAdaptOldVhsmActivity;
import com.ralvalor.mcvhsm_view.activity.SelfCheckActivity;
import com.ralvalor.mcvhsm_view.activity.ServerConfigActivity;
import com.ralvalor.mcvhsm_view.activity.SettingActivity;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.VhsmIdentifyInfoActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmInitActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateWithCodeActivity;
import com.ralvalor.safekeyservice.vhsm.view.OperateWithCodeView;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;
import com.ralvalor.vhsm_mixedcloud.VhsmMixedCloudInitializer;

import com.ralvalor.testing.CardClients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The stand-alone VHSM screens (mcvhsm_view) on the VHSM card stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VhsmScreensTest {

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static void changePin(Activity activity, String oldPin, String newPin) {
        ((EditText) activity.findViewById(R.id.et_old_pin)).setText(oldPin);
        ((EditText) activity.findViewById(R.id.et_new_pin)).setText(newPin);
        ((EditText) activity.findViewById(R.id.et_conform_pin)).setText(newPin);
        ShadowToast.reset();
        activity.findViewById(R.id.nick_ok).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void changePinRefusesAWrongOldPinAndTakesTheRightOne() {
        Activity activity = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        changePin(activity, "222222", "123456");
        assertEquals(activity.getString(R.string.mc_pin_error), ShadowToast.getTextOfLatestToast());

        changePin(activity, "111111", "123456");
        assertEquals(activity.getString(R.string.mc_change_pin_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, VhsmManager.getInstance(activity).changePin(0x11, "123456", "111111"));
    }

    @Test
    public void settingRowsOpenSelfCheckAndServerConfig() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_setting_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(2).performClick();
        assertEquals(SelfCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(4).performClick();
        assertEquals(ServerConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screens() throws Exception {
        // what the app's androidx.startup provider runs for the VHSM module
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(VhsmMixedCloudInitializer.class);
        Class<?>[] screens = {SettingActivity.class, ChangePinActivity.class, SelfCheckActivity.class, ServerConfigActivity.class,
                BindIdentifyActivity.class, ForAdaptOldVhsmActivity.class, AboutVHSMActivity.class,
                VhsmMainActivity.class, VhsmInitActivity.class, VhsmOperateWithCodeActivity.class, VhsmIdentifyInfoActivity.class};
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(RuntimeEnvironment.getApplication());
        CardClients.listChipsAsTheSplashDoes();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            if (screen == VhsmMainActivity.class) {
                intent.putExtra("param", VhsmMainView.class.getName());
            }
            if (screen == VhsmOperateWithCodeActivity.class) {
                intent.putExtra("tag_mobile", "13800000000");
                intent.putExtra("tag_operate", OperateWithCodeView.RESETPIN);
            }
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "vhsm_" + screen.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
