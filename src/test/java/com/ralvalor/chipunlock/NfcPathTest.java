/*
 * Checks the NFC step of the identity unlock under Robolectric, using UnlockFlow's statically
 * imported helpers for onboarding, locking, moving through screens and polling with until. One
 * test only checks the NFC-off prompt. The other starts a local cloud server and an NFC decode
 * server, writes the decode server's address into the app's settings file and fills ShadowNfcB
 * with card files. It then binds a phone, locks the chip, walks through face capture to
 * NFCPresenter and delivers a mock NFC-B tag.
 */
package com.ralvalor.chipunlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralvalor.chipunlock.UnlockFlow.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.activity.NFCPresenter;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.nfcoperate.standin.NfcDecodeServer;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.shadows.ShadowNfcB;
import com.ralvalor.testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.util.Arrays;

import cn.lansatec.libproject.LiveActivity;
import rx.Subscriber;

/**
 * PIN unlock by identity, NFC path: a locked PIN, the phone bound; the face, then the ID card held
 * to the reader: the card session runs through the decode server, which gets the card's files.
 * The decoded identity can't come back (see NfcDecodeServer), so the read ends as failed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NfcPathTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SocCloudServer cloud;
    private NfcDecodeServer decode;

    @After
    public void tearDown() throws Exception {
        // Only the second test starts the servers, setting cloud and decode together, so a null
        // cloud means there is nothing to stop.
        if (cloud != null) {
            cloud.stop();
            decode.stop();
        }
        // Static field, so it is cleared for the next test.
        LiveActivity.faceInView = null;
    }

    /**
     * Fills each byte with seed + 7i cut to a byte: seed 3 gives 3, 10, 17, and at i = 37, 3 + 259
     * = 262 wraps to 6.
     */
    private static byte[] file(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (seed + i * 7);
        }
        return data;
    }

    private void bindPhone(SafeChipDetail chip, String mobile) throws Exception {
        Pair<String, String> card = ChipOperate.getCardIdAndSn(app, chip);
        // The Rx results are ignored; bindPhone instead polls the cloud server's state until each
        // step shows up.
        Subscriber<PhoneResponse> ignore = new Subscriber<PhoneResponse>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { }
            @Override public void onNext(PhoneResponse response) { }
        };
        SocCloudApi.getInstance().sendBinDingPhoneNumCodeRequest_multi(card, mobile, ignore);
        // Waits for the bind code the cloud server sent to this number, then binds with it.
        until(() -> cloud.lastCodeTo(mobile) != null);
        SocCloudApi.getInstance().binDingPhoneNumRequest_multi(mobile, cloud.lastCodeTo(mobile), card, ignore);
        // Done once the cloud server maps the chip's card id to this number.
        until(() -> mobile.equals(cloud.mobileOf(chip.chipCardId)));
    }

    private static boolean failed(Activity nfc) {
        // No toast means not failed; otherwise the text is read from the toast's custom view at
        // R.id.toast_text.
        android.view.View toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return toast != null && nfc.getString(R.string.get_data_fail).equals(
                ((TextView) toast.findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void nfcOffAsksToTurnItOn() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The device reports NFC hardware, but the adapter is off.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        Activity nfc = Robolectric.buildActivity(NFCPresenter.class).setup().get();
        Screens.save(nfc, "unlock_nfc_off");
        assertTrue(((TextView) nfc.findViewById(R.id.nfc_upen)).getText().toString().contains(nfc.getString(R.string.nfc_to_setting)));
    }

    @Test
    public void idCardHeldToTheReaderIsRelayedToTheDecodeServer() throws Exception {
        SafeChipDetail chip = UnlockFlow.onboardChip(app);
        cloud = UnlockFlow.cloud(app);
        decode = new NfcDecodeServer(ShadowNfcB::answer).start();
        // Mode 0 is MODE_PRIVATE, which replaces the file, so the app reads the decode server's
        // loopback address and port.
        try (FileOutputStream settings = app.openFileOutput("nfcseraddress.properties", 0)) {
            settings.write(("ServerIP=127.0.0.1\nServerPort=" + decode.port() + "\n").getBytes());
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        ShadowNfcB.key = decode.cardKey = "id-card-key-0001".getBytes();
        // Kept so the end of the test can compare it with what reached the decode server.
        byte[] identity = file(0xD6, 3);
        // Five files on the shadow card, keyed by file id, each filled from its own seed.
        ShadowNfcB.files.put(0x6002, file(0x20, 1));
        ShadowNfcB.files.put(0x6011, identity);
        ShadowNfcB.files.put(0x6012, file(0x100, 5));
        ShadowNfcB.files.put(0x6013, file(0x400, 9));
        ShadowNfcB.files.put(0x6021, file(0x400, 11));
        bindPhone(chip, "13900000009");
        lock(app, chip);

        Bitmap face = picture(Color.rgb(60, 40, 80), Color.rgb(220, 180, 150), null);
        // Nested calls run innermost first: start, next, open, then live, each taking the previous
        // one's result.
        Activity choose = live(open(next(start(app, chip, "nfc_start")),
                "nfc_live_start"), face, "nfc_choose_way");
        choose.findViewById(R.id.iv_nfc).performClick();
        Intent toNfc = next(choose);
        // Tapping the NFC option must lead to NFCPresenter.
        assertEquals(NFCPresenter.class.getName(), toNfc.getComponent().getClassName());
        ActivityController<NFCPresenter> nfc = Robolectric.buildActivity(NFCPresenter.class, toNfc).setup();
        Screens.save(nfc.get(), "unlock_nfc_hold_card");

        Bundle nfcB = new Bundle();
        nfcB.putByteArray(NfcB.EXTRA_APPDATA, new byte[]{0, 0, 0, 0});
        nfcB.putByteArray(NfcB.EXTRA_PROTINFO, new byte[]{0, 0, 0});
        // Tag.createMockTag is hidden, so reflection builds a tag with one NFC-B technology; its
        // extras Bundle sits at the same index as that technology and carries the app data and
        // protocol info NfcB reads.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{2}), // TagTechnology.NFC_B
                ClassParameter.from(Bundle[].class, new Bundle[]{nfcB}),
                ClassParameter.from(long.class, 0L));
        // Delivered to the running activity through newIntent rather than by starting a new one.
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Waits for four entries at the decode server, then for the failure toast.
        until(() -> decode.received.size() == 4);
        until(() -> failed(nfc.get()));
        assertTrue(failed(nfc.get()));
        // Only the first identity.length bytes of the entry under 0x11 are compared, so trailing
        // bytes there do not fail the check.
        assertArrayEquals(identity, Arrays.copyOf(decode.received.get(0x11), identity.length));
        Screens.save(nfc.get(), "unlock_nfc_read");
        // A failed read leaves the activity open.
        assertFalse(nfc.get().isFinishing());
    }
}
