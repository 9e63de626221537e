package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.utils.LanguageSpUtils;

import com.ralvalor.testing.Broadcasts;
import com.ralvalor.testing.Screens;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldScreensTest {

    @Test
    public void wrongPinScreenShowsTheTriesLeftAndClosesOnOk() throws Exception {
        // as VerifyPinDialog starts it after a wrong PIN, with the tries left under "ret"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifySafePinErrorPresenter.class);
        intent.putExtra("ret", 2);
        VerifySafePinErrorPresenter activity = Robolectric.buildActivity(VerifySafePinErrorPresenter.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.error_pin_content);
        assertEquals(activity.getString(R.string.pin_error_residue_count, "2"), content.getText().toString());
        Screens.save(activity, dialog, "VerifySafePinErrorPresenter");

        dialog.findViewById(R.id.error_pin_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * A TF card pulled out while the app is in front: as Utils.isDevKillAppWhenTFRemove() holds on every
     * device, TfCardHandleImp posts the removal notice and closes the app's screens (the alert screen,
     * TfCardHandlePresener, is on the other branch). Tapped later, the notice opens the splash.
     */
    @Test
    public void tfCardRemovalPostsItsNoticeWhichLeadsBackToTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ChipIsExistBean found = new ChipIsExistBean();
        found.setTfExist(true); // as the splash saves the chips it found
        SharedPreferencesUtil.saveChipParam(app, GsonUtil.getInstance().objectToJson(found));
        VerifySafePinErrorPresenter open = Robolectric.buildActivity(VerifySafePinErrorPresenter.class,
                new Intent().putExtra("ret", 3)).setup().get();

        Broadcasts.send(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///storage/sdcard1")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(open.isFinishing());
        assertFalse(Utils.getChipIsExistBean(app).isTfExist());
        Notification notice = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(65555);
        assertEquals(app.getString(R.string.notification_tf_card_out_title), notice.extras.getString(Notification.EXTRA_TITLE));

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        Broadcasts.send(Shadows.shadowOf(notice.contentIntent).getSavedIntent()); // the notice tapped
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenPresener.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsSavedAndTheMainScreenRestarted() throws Exception {
        SettingLangPresenter activity = Robolectric.buildActivity(SettingLangPresenter.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ListView list = activity.findViewById(R.id.lv_lang);
        int current = LanguageSpUtils.getLocalIndex(activity);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_item_lang).isEnabled());

        int other = 1 - current;
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_item_lang).isEnabled());
        Screens.save(activity, null, "SettingLangPresenter");

        toolbar.getMenu().performIdentifierAction(R.id.menu_item_lang, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, LanguageSpUtils.getLocalIndex(activity));
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralvalor.safekeyservice.activity.MainActivity", restart.getComponent().getClassName());
        ActivityController.release();
    }
}
