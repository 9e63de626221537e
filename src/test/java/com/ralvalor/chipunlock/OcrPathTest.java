package com.ralvalor.chipunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.ralvalor.chipunlock.presenter.activity.ChooseBindWayPresenter;
import com.ralvalor.chipunlock.presenter.activity.LiveStartPresenter;
import com.ralvalor.chipunlock.presenter.activity.OcrPresenter;
import com.ralvalor.chipunlock.presenter.activity.UploadIdentificationPresenter;
import com.ralvalor.testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.camera.AutoFocusCameraPreview;

/** Identity by photo: the face check, the choice of OCR, both sides of the ID card taken, then the upload page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OcrPathTest {

    private static final String[] MODELS = {"cardfront_model.zip", "faceDetector3_21deepnet.mdl",
            "keypt_detect_model_sdm_9pts.bin", "keypt_track_model_sdm_9pts.bin", "facequality4.4.bin",
            "liveness181010.bin"};

    @After
    public void tearDown() {
        LiveActivity.faceInView = null;
        AutoFocusCameraPreview.cardInView = null;
    }

    /** The values a screen hands the next one beside the chip (ActivityPresenter.startActivityViaChipParam). */
    private static java.util.List<Object> others(Intent intent) {
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof Bundle) {
                for (String inner : ((Bundle) value).keySet()) values.add(((Bundle) value).get(inner));
            }
        }
        return values;
    }

    @Test
    public void faceThenBothSidesOfTheCardReachTheUpload() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String model : MODELS) {
            assertTrue(new File(files, model).createNewFile());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiveActivity.faceInView = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        LiveActivity.faceInView.eraseColor(Color.rgb(230, 190, 160));

        Activity live = Robolectric.buildActivity(LiveStartPresenter.class).setup().get();
        Screens.save(live, "unlock_live_start");
        live.findViewById(R.id.bt_startdect).performClick();
        Intent toLiveness = shadowOf(live).getNextStartedActivity();
        Robolectric.buildActivity(LiveActivity.class, toLiveness).setup();
        Intent toChoose = shadowOf(live).getNextStartedActivity();
        assertEquals(ChooseBindWayPresenter.class.getName(), toChoose.getComponent().getClassName());
        assertTrue(others(toChoose).get(0).toString().length() > 100);

        Activity choose = Robolectric.buildActivity(ChooseBindWayPresenter.class, toChoose).setup().get();
        Screens.save(choose, "unlock_choose_way");
        choose.findViewById(R.id.iv_ocr).performClick();
        Intent toOcr = shadowOf(choose).getNextStartedActivity();
        assertEquals(OcrPresenter.class.getName(), toOcr.getComponent().getClassName());

        Bitmap card = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(200, 220, 240));
        AutoFocusCameraPreview.cardInView = card;
        Activity ocr = Robolectric.buildActivity(OcrPresenter.class, toOcr).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.save(ocr, "unlock_ocr_front_taken");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        Intent toUpload = shadowOf(ocr).getNextStartedActivity();
        assertEquals(UploadIdentificationPresenter.class.getName(), toUpload.getComponent().getClassName());
        String front = null;
        String back = null;
        for (Object value : others(toUpload)) {
            if (String.valueOf(value).endsWith("/frontphoto.jpg")) front = (String) value;
            if (String.valueOf(value).endsWith("/backphoto.jpg")) back = (String) value;
        }
        assertNotNull(front);
        assertNotNull(back);
        assertTrue(new File(front).length() > 0);
        assertTrue(new File(back).length() > 0);
    }
}
