/*
 * Drives the settings screen under Robolectric. openSettings builds MainActivity and clicks its
 * settings icon, and next turns the activity start that click recorded into a laid-out
 * SettingActivity. open clicks a row and flushes the main looper so whatever the click shows is
 * measured before it is inspected. The test checks two things: ticking self-protect starts the
 * add-device-admin request for SelfDeviceReceiver, and picking a different language restarts
 * settings with that index saved and shown. SettingLogTest reuses openSettings and open, so
 * changes to them affect both classes.
 */
package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.safekeyservice.receiver.SelfDeviceReceiver;
import com.ralvalor.scservice.utils.LanguageSpUtils;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** Settings from the main screen: self-protect asks for this app's device admin; a new language is saved and stays chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    /**
     * Reads the latest activity start recorded by the shadow of from, so it must run right after
     * the click that opens settings. If nothing was started, intent is null and the assertion
     * throws.
     */
    static SettingActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup before Screens.layout measures the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.layout(activity);
        return activity;
    }

    /**
     * Reads the right-hand text of the language row, which the test compares with the array_langs
     * entry at the saved index.
     */
    private static String languageShown(SettingActivity settings) {
        CmListItemLayout row = settings.findViewById(R.id.setting_layout_multi_language);
        return ((TextView) row.findViewById(R.id.text_right)).getText().toString();
    }

    static SettingActivity openSettings() {
        // Runs before MainActivity is built, so the chips are already listed when its setup runs.
        CardClients.listChipsAsTheSplashDoes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        return next(main);
    }

    /**
     * row is a view id. After the click, the looper is idled and the screen laid out so views
     * shown by the click can be found and measured.
     */
    static void open(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.layout(settings);
    }

    @Test
    public void selfProtectAsksForDeviceAdminAndANewLanguageStaysChosen() throws Exception {
        // Saving index 1 before settings opens makes before equal to 1. The language list then
        // needs at least indexes 0 and 1 to exist.
        RuntimeEnvironment.getApplication().getSharedPreferences("language_new", 0).edit().putInt("key_lang", 1).commit(); // English saved
        SettingActivity settings = openSettings();
        String[] languages = settings.getResources().getStringArray(R.array.array_langs);
        int before = LanguageSpUtils.getLocalIndex(settings);
        assertEquals(languages[before], languageShown(settings));
        Screens.save(settings, "setting_main");

        CheckBox selfProtect = ((CmListItemLayout) settings.findViewById(R.id.setting_layout_self_protect)).getSwitchRight();
        // Clicking the unchecked switch must start the system request to add a device admin,
        // naming SelfDeviceReceiver as the component.
        assertFalse(selfProtect.isChecked());
        selfProtect.performClick();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(SelfDeviceReceiver.class.getName(), ((ComponentName) ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN)).getClassName());

        open(settings, R.id.setting_layout_multi_language);
        ListView list = settings.findViewById(R.id.lv_lang);
        View confirm = settings.findViewById(R.id.btn_ok);
        // getChildAt returns only laid-out children, which is why open lays the screen out before
        // rows are clicked by position.
        list.getChildAt(before).performClick(); // the language in use: nothing to confirm
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        // With before = 1, other = 1 - 1 = 0, so the test switches between the first two entries
        // of the list.
        int other = 1 - before;
        list.getChildAt(other).performClick();
        Screens.save(settings, "setting_language");
        confirm.performClick();
        // Confirming finishes this settings screen and starts a new SettingActivity, which next
        // picks up from the recorded start.
        assertTrue(settings.isFinishing());

        SettingActivity again = next(settings);
        // The new screen must read the saved index as other and show the matching array entry.
        assertEquals(other, LanguageSpUtils.getLocalIndex(again));
        assertEquals(languages[other], languageShown(again));
    }
}
