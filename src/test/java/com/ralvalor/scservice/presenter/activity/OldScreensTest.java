package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.scservice.R;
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

    @Test
    public void tfCardRemovedScreenClosesTheAppScreensOnOk() throws Exception {
        VerifySafePinErrorPresenter other = Robolectric.buildActivity(VerifySafePinErrorPresenter.class,
                new Intent().putExtra("ret", 3)).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TfCardHandlePresener.class);
        intent.setAction("tf_card_out_action");
        TfCardHandlePresener activity = Robolectric.buildActivity(TfCardHandlePresener.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.have_no_chip_content);
        assertEquals(activity.getString(R.string.notification_tf_card_out_content), content.getText().toString());
        Screens.save(activity, dialog, "TfCardHandlePresener");

        dialog.findViewById(R.id.have_no_chip_ok).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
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
