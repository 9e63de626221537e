package com.ralvalor.chipunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvalor.chipunlock.presenter.activity.ChooseBindWayPresenter;
import com.ralvalor.chipunlock.presenter.activity.NFCPresenter;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Identity by NFC: choosing NFC opens the card reading page, which asks for NFC to be turned on while it is off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NfcPathTest {

    @Test
    public void nfcChosenWhileOffAsksToTurnItOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);

        Bundle others = new Bundle();
        others.putString("faceImg", "face");
        Intent fromLiveness = new Intent(RuntimeEnvironment.getApplication(), ChooseBindWayPresenter.class)
                .putExtra(ActivityPresenter.OTHERS, others);
        Activity choose = Robolectric.buildActivity(ChooseBindWayPresenter.class, fromLiveness).setup().get();
        choose.findViewById(R.id.iv_nfc).performClick();
        Intent toNfc = shadowOf(choose).getNextStartedActivity();
        assertEquals(NFCPresenter.class.getName(), toNfc.getComponent().getClassName());

        Activity nfc = Robolectric.buildActivity(NFCPresenter.class, toNfc).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(nfc, "unlock_nfc_off");
        TextView prompt = nfc.findViewById(R.id.nfc_upen);
        assertTrue(prompt.getText().toString().contains(
                nfc.getString(R.string.nfc_to_setting)));
    }
}
