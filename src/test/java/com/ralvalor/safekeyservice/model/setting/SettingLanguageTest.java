package com.ralvalor.safekeyservice.model.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ralvalor.chip_manager.R;
import com.ralvalor.scservice.utils.LanguageSpUtils;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Settings, language: picking another language and confirming saves it, and it stays picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingLanguageTest {

    private SettingMultiLanguageFragment show(ActivityController<FragmentActivity> controller) {
        SettingMultiLanguageFragment fragment = new SettingMultiLanguageFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void aNewLanguageIsSavedOnConfirmAndStaysChosen() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SettingMultiLanguageFragment fragment = show(controller);
        int before = LanguageSpUtils.getLocalIndex(controller.get());
        ListView list = fragment.requireView().findViewById(R.id.lv_lang);
        View confirm = fragment.requireView().findViewById(R.id.btn_ok);
        Screens.layout(controller.get());

        // picking the language already in use leaves nothing to confirm
        list.getChildAt(before).performClick();
        assertEquals(View.INVISIBLE, confirm.getVisibility());

        int other = 1 - before;
        list.getChildAt(other).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        Screens.save(controller.get(), "setting_language");
        confirm.performClick();

        assertTrue(controller.get().isFinishing());
        assertEquals(other, LanguageSpUtils.getLocalIndex(controller.get()));
        assertEquals(FragmentActivity.class.getName(),
                Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // a fresh screen reads the saved choice back
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).setup();
        SettingMultiLanguageFragment second = show(again);
        ListView list2 = second.requireView().findViewById(R.id.lv_lang);
        Screens.layout(again.get());
        list2.getChildAt(other).performClick();
        assertEquals(View.INVISIBLE, second.requireView().findViewById(R.id.btn_ok).getVisibility());
    }
}
