/*
 * Drives the PIN unlock flow under Robolectric, screen by screen, against a local SOC cloud
 * server, and checks the chip's PIN state along the way. setUp makes the onboard chip before the
 * cloud and then registers that chip with the cloud, so the order matters. tearDown stops the
 * cloud and clears the two static image fields the test sets. The single test reloads a locked PIN
 * through phone binding, liveness, both card photos and a face compare, and sets a new PIN. It
 * then locks the chip again and checks that a different face is refused and the PIN stays locked.
 */
package com.ralvalor.chipunlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.ralvalor.chipunlock.UnlockFlow.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scservice.presenter.activity.UnlockSuccessPresenter;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.camera.AutoFocusCameraPreview;

/**
 * PIN unlock by identity, OCR path: a locked PIN, no phone bound yet; the phone bound with the SMS
 * code, the face, both sides of the ID card photographed and read by the cloud, the face compared,
 * the unlock code reloads the PIN, a new PIN set. Then, locked again, another face is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OcrPathTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SocCloudServer cloud;
    private SafeChipDetail chip;

    @Before
    public void setUp() throws Exception {
        chip = UnlockFlow.onboardChip(app);
        cloud = UnlockFlow.cloud(app);
        // The chip's card id, UNLOCK_KEY and what ShadowJNIAPI.reloadCode gives for 17 are handed
        // to the cloud; 17 is the same value every PIN call in the test passes.
        cloud.issueChip(chip.chipCardId, UnlockFlow.UNLOCK_KEY, ShadowJNIAPI.reloadCode(17));
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Both image fields are static, so leaving them set would carry this test's face and card
        // into any later test.
        LiveActivity.faceInView = null;
        AutoFocusCameraPreview.cardInView = null;
    }

    @Test
    public void lockedPinReloadedThroughPhoneFaceAndCardPhotos() throws Exception {
        // lock makes ShadowJNIAPI.MAX_TRIES wrong tries with 000000, leaving the PIN with no
        // tries.
        lock(app, chip);
        Activity phone = open(next(start(app, chip, "start")), "bind_phone");
        ((EditText) phone.findViewById(R.id.change_phonenum_activity_editext_phonennum)).setText("13800000008");
        phone.findViewById(R.id.change_phonenum_activity_send_yanzhengma_btn).performClick();
        // until polls at most 500 rounds and returns without failing, so a code that never arrives
        // shows up as a failure in the steps after it.
        until(() -> cloud.lastCodeTo("13800000008") != null);
        phone.findViewById(R.id.change_phonenum_activity_button).performClick();   // no code typed: nothing sent
        assertEquals(null, cloud.mobileOf(chip.chipCardId));
        ((EditText) phone.findViewById(R.id.change_phonenum_activity_editext_yanzhengma)).setText(cloud.lastCodeTo("13800000008"));
        phone.findViewById(R.id.change_phonenum_activity_button).performClick();

        // With no QR text, picture fills the oval (x-120)^2/2 + (y-110)^2 < 5000 on a 240 by 240
        // bitmap: at y = 110 it spans x 20 to 220, and at x = 120 about y 40 to 180, giving a
        // skin-toned face on a dark ground.
        Bitmap face = picture(Color.rgb(40, 60, 90), Color.rgb(230, 190, 160), null);
        Activity choose = live(open(next(phone), "live_start"), face, "choose_way");
        choose.findViewById(R.id.iv_ocr).performClick();
        // The card's portrait is the same bitmap the liveness check saw, and its fields go into
        // the card's QR code.
        AutoFocusCameraPreview.cardInView = card(face, "{\"name\":\"Li Ming\",\"sex\":1,"
                + "\"nation\":\"Han\",\"birthDate\":\"1990-01-01\",\"addr\":\"1 Road\",\"idNum\":\"110101199001010011\"}");
        Activity ocr = open(next(choose), "ocr_front");
        // The back replaces the front only after the front screen has opened; the two-second idle
        // below then runs that screen's main-looper work before its next screen is awaited.
        AutoFocusCameraPreview.cardInView = picture(Color.WHITE, Color.BLACK,
                "{\"issueOffice\":\"City Office\",\"validDate\":\"20200101-20400101\"}");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        open(next(ocr), "upload");
        // The result screen is awaited from the choose screen, which started the OCR screens, not
        // from the upload screen.
        Activity result = open(next(choose), "result");
        result.findViewById(R.id.btn_next).performClick();
        // still locked: the compare screen asks the cloud as it opens, and reloads the PIN on its answer
        assertEquals(-16, ChipOperate.getPinTryCount(app, chip, 17));
        Activity compare = open(next(result), "compare");
        // This id number is the one carried in the card front's QR code.
        assertEquals("110101199001010011", cloud.idNumOf(chip.chipCardId));
        Activity success = open(next(compare), "unlock_success");
        assertEquals(UnlockSuccessPresenter.class, success.getClass());
        assertEquals(ShadowJNIAPI.MAX_TRIES, ChipOperate.getPinTryCount(app, chip, 17));
        success.findViewById(R.id.btn_set).performClick();
        Activity setPin = open(next(success), "set_new_pin");
        ((InputComponent) setPin.findViewById(R.id.change_password_new)).getInput().setText("246810");
        ((InputComponent) setPin.findViewById(R.id.change_password_new1)).getInput().setText("246810");
        setPin.findViewById(R.id.nick_ok).performClick();
        // 0 from verifyPin shows that the new PIN 246810 is accepted.
        assertEquals(0, ChipOperate.verifyPin(app, chip, "246810", 17));

        // locked again: phone and identity are bound now, so the face alone is compared, and another face is refused
        lock(app, chip);
        // With phone and identity bound, the flow begins at another start screen and goes from
        // liveness straight to the compare.
        Activity refused = live(open(next(start(app, chip, "start_bound")), "live_start_bound"),
                picture(Color.rgb(200, 230, 200), Color.rgb(90, 50, 40), null), "compare_bound");
        // The fail reason view is looked up until the cloud's refusal has been shown.
        until(() -> refused.findViewById(R.id.tv_fail_reason) != null);
        Screens.save(refused, "unlock_compare_refused");
        assertEquals(refused.getString(R.string.unlock_fail_face_auth_unaccordance),
                ((TextView) refused.findViewById(R.id.tv_fail_reason)).getText().toString());
        assertEquals(-16, ChipOperate.getPinTryCount(app, chip, 17));
        // the contact line links to customer service and to continuing; the first opens the dialer
        TextView contact = refused.findViewById(R.id.tv_contact);
        ClickableSpan[] links = ((Spanned) contact.getText()).getSpans(0, contact.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(contact);
        assertEquals(Intent.ACTION_DIAL, shadowOf(refused).getNextStartedActivity().getAction());
    }
}
