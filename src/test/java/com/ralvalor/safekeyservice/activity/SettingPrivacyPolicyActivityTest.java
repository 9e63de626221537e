/*
 * Saves a language index to the language_new preferences, starts SettingPrivacyPolicyActivity and
 * reads the URL its WebView last loaded. The test checks that index 0 maps to the _ch asset page
 * and index 1 to the _en page.
 */
package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.scservice.utils.LanguageSpUtils;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The privacy policy page (from the splash and from settings) follows the saved language. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingPrivacyPolicyActivityTest {

    /**
     * Commits the index before building a new activity, because the page is chosen when the
     * activity is set up. Using commit rather than apply writes the value before setup reads it.
     */
    private String pageFor(int language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("language_new", 0)
                .edit().putInt("key_lang", language).commit();
        SettingPrivacyPolicyActivity activity = Robolectric.buildActivity(SettingPrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void thePageFollowsTheSavedLanguage() throws Exception {
        assertEquals("file:///android_asset/safeChipLaw_ch.html", pageFor(0));
        assertEquals("file:///android_asset/safeChipLaw_en.html", pageFor(1));
        // The last saved index, 1, is what getLocalIndex reads back, so the screenshot below shows
        // the English page.
        assertEquals(1, LanguageSpUtils.getLocalIndex(RuntimeEnvironment.getApplication()));
        Screens.save(Robolectric.buildActivity(SettingPrivacyPolicyActivity.class).setup().get(), "setting_privacy_policy");
    }
}
