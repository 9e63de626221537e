/*
 * Walks the chip manager's screens against the card shadow: MainActivity's chip pager and hints,
 * the detail, certificate, more and self-check screens, adding a covered card, following removal
 * and insertion events, and a locked chip. openMain and provisionChip first list the chips the way
 * the splash screen does, so the broker already holds the card before any screen opens. next takes
 * the activity the previous screen started, checks its class, builds it and lays it out. Where
 * results come from other threads, the test polls the main looper with short sleeps. The card
 * shadow is reset after each test.
 */
package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.safekeyservice.dialog.PermissionDialog;
import com.ralvalor.safekeyservice.view.ChipViewPager;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.chip_manager.R;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;
import com.ralvalor.uniteauth.standin.UacServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The main screen lists the chips the broker reports; a chip opens its detail, certificate, more and self-check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @After
    public void freshCard() { // the simulated card outlives a test in this class
        ShadowJNIAPI.reset();
    }

    /**
     * Fails unless the next recorded launch is of the expected class; the activity is built, the
     * looper idled and Screens.layout run, so later lookups and saves act on a laid-out screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.layout(activity);
        return activity;
    }

    private static MainActivity openMain() {
        // The chips are listed before the activity is built, so the main screen starts with the
        // broker's list already in place.
        CardClients.listChipsAsTheSplashDoes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.layout(main);
        return main;
    }

    /** As the card issuer does: SM2 key pairs made on the chip, and the CA's certificates of them, in container 6. */
    private static void provisionChip() throws Exception {
        CardClients.listChipsAsTheSplashDoes();
        JarJniApiProxy chip = JarMultiJniApiManager.getInstance().make(RuntimeEnvironment.getApplication(), ShadowJNIAPI.CARD_ID).second;
        UacServer ca = new UacServer();
        // Container 6's sign and exchange triples, each made of a public key fid, a private key
        // fid and a certificate fid.
        byte[][][] fids = {{Arithmetic.getSignPubKeyFid(6), Arithmetic.getSignPriKeyFid(6), Arithmetic.getSignCertFid(6)},
                {Arithmetic.getExchangePubKeyFid(6), Arithmetic.getExchangePriKeyFid(6), Arithmetic.getExchangeCertFid(6)}};
        for (byte[][] fid : fids) {
            XDJA_SM2_PUBKEY key = new XDJA_SM2_PUBKEY();
            // Each key pair is generated on the chip, its public key is certified by the CA, and
            // the certificate is written to the container's certificate fid; this gives the
            // certificate screen two certificates to show.
            assertEquals(0, chip.GenSM2KeyPair(fid[0], fid[1], key, new XDJA_SM2_PRIKEY()));
            byte[] cert = ca.issueChipCertificate(key.x, key.y, "alice");
            assertEquals(0, chip.WriteCert(fid[2], cert, cert.length));
        }
    }

    @Test
    public void theOnboardChipIsListedAndOpensItsDetailCertificatesAndSelfCheck() throws Exception {
        provisionChip();
        MainActivity main = openMain();
        ChipViewPager pager = main.findViewById(R.id.safe_chip_detail);
        assertEquals(2, pager.getViewPagerAdapter().getItemCount()); // the onboard chip and the TF card's stand-in (the same card)
        assertEquals(ShadowJNIAPI.CARD_ID, ((TextView) main.findViewById(R.id.chip_card_id)).getText().toString());
        // The normal hint is formatted with the chip count, here 2.
        assertEquals(main.getString(R.string.cm_safechip_normal_hint, 2), ((TextView) main.findViewById(R.id.tv_chip_hint)).getText().toString());
        Screens.save(main, "main");

        main.findViewById(R.id.iv_chip_icon).performClick();
        ChipDetailActivity detail = next(main, ChipDetailActivity.class);
        assertEquals(ShadowJNIAPI.CARD_ID, ((TextView) detail.findViewById(R.id.chip_id)).getText().toString());
        assertEquals("UAC stand-in CA", ((TextView) detail.findViewById(R.id.cert_award)).getText().toString().trim()); // the chip library pads with NULs
        Screens.save(detail, "chip_detail");
        detail.findViewById(R.id.cert_info_view).performClick();
        ChipCertDetailActivity certs = next(detail, ChipCertDetailActivity.class);
        assertEquals(2 * 7, ((LinearLayout) certs.findViewById(R.id.cert_detail_item)).getChildCount()); // six rows and a spacer a certificate
        Screens.save(certs, "chip_cert_detail");

        main.findViewById(R.id.linear_more).performClick();
        ChipMoreActivity more = next(main, ChipMoreActivity.class);
        Screens.save(more, "chip_more");
        ((RecyclerView) more.findViewById(R.id.cm_chip_more_recyclerview)).getChildAt(2).performClick();
        // The third row of the more list opens the self-check screen, which shows a PIN dialog.
        ChipMoreDetailActivity check = next(more, ChipMoreDetailActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no PIN entered shows the empty-PIN error in the dialog instead of
        // starting the check.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(check.getString(R.string.cm_self_check_dialog_verify_pin_null),
                ((TextView) dialog.findViewById(R.id.tv_verify_error_info)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(check, dialog, "self_check_pin");
        ((EditText) dialog.findViewById(R.id.edit_input_pin)).setText(ShadowJNIAPI.DEFAULT_PIN);
        // With the default PIN the check starts; the loop waits up to about 5 s (500 × 10 ms)
        // while the status still shows the in-progress text.
        dialog.findViewById(R.id.btn_positive).performClick();
        TextView status = check.findViewById(R.id.text_check_status);
        for (int i = 0; i < 500 && status.getText().toString().equals(check.getString(R.string.cm_self_check_ing)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(check.getString(R.string.cm_self_check_ok), status.getText().toString());
        Screens.save(check, "self_check");
    }

    @Test
    public void addingACoveredCardTakesItsPermissionsAndReportsNoneFound() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_add_card).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        // The first item of the add popup opens AddChipActivity.
        AddChipActivity add = next(main, AddChipActivity.class);
        Button button = add.findViewById(R.id.btn_open_all);
        assertEquals(add.getString(R.string.cm_open_all), button.getText().toString());
        Screens.save(add, "add_chip");

        // Every permission the covered-card search uses is granted before the tap, so the search
        // goes ahead and the button switches to the checking text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        button.performClick();
        assertEquals(add.getString(R.string.cm_check_over_card), button.getText().toString());
        // the device has no covered card (its reader's stand-in finds none): the screen stays and says so
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof PermissionDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        Screens.save(add, ShadowDialog.getLatestDialog(), "add_chip_none_found");
    }

    /** The broker hands a status on from its own thread: waits up to 3 s for the pager to show {@code expected} chips. */
    private static int chipsShown(ChipViewPager pager, int expected) throws InterruptedException {
        // Returns whatever count it sees last, so the caller's assertEquals reports the actual
        // number when the wait runs out.
        for (int i = 0; i < 300 && pager.getViewPagerAdapter().getItemCount() != expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pager.getViewPagerAdapter().getItemCount();
    }

    @Test
    public void theListFollowsAChipRemovedAndAddedAsItsProcessReportsIt() throws Exception {
        MainActivity main = openMain();
        ChipViewPager pager = main.findViewById(R.id.safe_chip_detail);
        // A type-2 report with status -1 removes the TF card, so the pager drops to one chip and
        // the hint's count to 1.
        JarMultiChipStatusManager.getInstance().sendCardStatus(main, "", 2, -1); // the TF card's process: card out
        assertEquals(1, chipsShown(pager, 1));
        assertEquals(main.getString(R.string.cm_safechip_normal_hint, 1), ((TextView) main.findViewById(R.id.tv_chip_hint)).getText().toString());
        // Reporting the card id again with status 1 adds the card back, and the pager returns to
        // two chips.
        JarMultiChipStatusManager.getInstance().sendCardStatus(main, ShadowJNIAPI.CARD_ID, 2, 1); // card in
        assertEquals(2, chipsShown(pager, 2));
    }

    @Test
    public void aLockedChipCountsAsAProblemAndOffersItsUnlock() throws Exception {
        CardClients.listChipsAsTheSplashDoes();
        JarJniApiProxy chip = JarMultiJniApiManager.getInstance().make(RuntimeEnvironment.getApplication(), ShadowJNIAPI.CARD_ID).second;
        // MAX_TRIES wrong PINs use up every try, locking the chip before the main screen opens.
        for (int i = 0; i < ShadowJNIAPI.MAX_TRIES; i++) {
            chip.VerifyPIN(0x11, "000000".getBytes(), 6);
        }
        MainActivity main = openMain();
        TextView hint = main.findViewById(R.id.tv_chip_hint);
        String locked = main.getString(R.string.safechip_has_exception_hint, 2, 2); // both stand on the same simulated card
        for (int i = 0; i < 300 && !locked.equals(hint.getText().toString()); i++) { // resume reads the lock states off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(locked, hint.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the bottom bar follows in a post
        Screens.save(main, "main_locked");
        // The lock button opens the unlock screen with tag_is_unlock set to true.
        main.findViewById(R.id.bt_lock).performClick();
        Intent unlock = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralvalor.chipunlock.presenter.activity.StartUnlockOrResetPresenter", unlock.getComponent().getClassName());
        assertTrue(unlock.getBooleanExtra("tag_is_unlock", false));
    }
}
