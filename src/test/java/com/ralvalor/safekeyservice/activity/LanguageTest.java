/*
 * Checks a language change end to end on the real screens. English is saved first, Chinese is
 * picked in the settings list and confirmed, and then the MainActivity launch recorded afterwards
 * is built and the texts it shows are collected. Both screens are saved as screenshots, and an
 * inflated unlock layout shows that layout texts also resolve in Chinese.
 */
package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.scservice.utils.LanguageSpUtils;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** 简体中文 picked on the settings screen; the main screen it restarts speaks Chinese. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageTest {

    /**
     * Walks the view tree depth first and collects the text of each shown TextView; isShown also
     * checks the ancestors, so texts inside hidden groups are skipped even though the walk still
     * visits them.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void chineseChosenInTheSettingsIsWhatTheRestartedMainScreenShows() throws Exception {
        // Index 1 is saved first, so the screens start in English and the later check for index 0
        // shows that the pick changed the setting.
        RuntimeEnvironment.getApplication().getSharedPreferences("language_new", 0).edit().putInt("key_lang", 1).commit(); // English saved
        SettingActivity settings = SettingActivityTest.openSettings();
        assertEquals("Language", ((TextView) settings.findViewById(R.id.setting_layout_multi_language)
                .findViewById(R.id.text_left)).getText().toString());
        SettingActivityTest.open(settings, R.id.setting_layout_multi_language);
        ListView list = settings.findViewById(R.id.lv_lang);
        // Taps the first row of the language list.
        list.getChildAt(0).performClick(); // 简体中文
        settings.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LanguageSpUtils.getLocalIndex(settings));

        Intent restart = null;
        // Drains every recorded activity launch and keeps the last one aimed at MainActivity; the
        // other launches are skipped.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                restart = started;
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(main, "MainActivity_zh");
        List<String> shown = new ArrayList<>();
        texts(Screens.layout(main), shown);
        // Both Chinese strings must be among the texts actually shown, and the failure message
        // prints the full list.
        assertTrue(shown.toString(), shown.contains("2个安全芯片，均正常") && shown.contains("板载芯片")); // the onboard chip, listed also as a TF card

        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity again = SettingActivityTest.next(main);
        Screens.save(again, "SettingActivity_zh");
        assertEquals("多语言", ((TextView) again.findViewById(R.id.setting_layout_multi_language)
                .findViewById(R.id.text_left)).getText().toString());
        // The unlock layout is inflated with the new settings activity's context, so its strings
        // resolve under the locale just chosen.
        View unlocked = android.view.LayoutInflater.from(again).inflate(R.layout.unlock_chip_success, null); // texts once typed into the layout
        assertEquals("暂不设置", ((TextView) unlocked.findViewById(R.id.not_set)).getText().toString());
    }
}
