/*
 * Uses the safe-card service as another app would, through the client library. setUp signs that
 * app's package, makes the shadow resolver report it as the caller, resets the card clients and
 * takes the app's context. Two tests run the same cardJobs sequence (PIN, file, SM2 keys, signing,
 * encryption and SM3), once through the binder that SafeKeyProvider hands out and once through
 * provider calls. Other tests check certificate listing, a binder reached only through parcels,
 * and refusal while the card status is not ready. Signatures and hashes are checked again with SM2
 * and SM3 code running outside the card.
 */
package com.ralvalor.safekeyservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvalor.SafeKey.IJniApiBinder;
import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.safekeyjar.ISafeKey;
import com.ralvalor.safekeyjar.SafeKeyImpl;
import com.ralvalor.safekeyjar.SafeKeyUseProvider;
import com.ralvalor.safekeyjar.XDJASafeTF;
import com.ralvalor.scservice.SafeCardStatusProvider;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Another app uses the safe card through the client library: by the binder SafeKeyProvider hands out, and by provider calls. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyProviderTest {
    /**
     * The service sees this package as the caller; setUp signs it before any call.
     */
    private static final String OTHER_APP = "com.example.cardclient";
    /**
     * The FIDs these tests create on the card: an SM2 public and private key pair, and a binary
     * data file.
     */
    private static final byte[] PUB_FID = {0x00, 0x2A};
    private static final byte[] PRI_FID = {0x00, 0x2B};
    private static final byte[] FILE_FID = {0x00, 0x30};
    /** The card hashes the message (SM3 with Z) for dataType 1, as SmCardController.sm2Sign reads it. */
    private static final int HASHED = 1;

    private Context app;

    @Before
    public void setUp() {
        // The caller package is registered with a signature before it becomes the caller, so the
        // service's lookup of the calling package finds it.
        Apps.sign(OTHER_APP, "0102");
        ShadowCallerContentResolver.callingPackage = OTHER_APP;
        CardClients.reset();
        app = CardClients.appContext(OTHER_APP);
    }

    @After
    public void tearDown() {
        // Cleared so that test classes running later do not appear to call as OTHER_APP.
        ShadowCallerContentResolver.callingPackage = null;
    }

    @Test
    public void cardJobsThroughTheBinderHandedOutBySafeKeyProvider() {
        XDJASafeTF card = XDJASafeTF.getInstance();
        // init must return 0 before any card call.
        assertEquals(0, card.init(app));
        cardJobs(card);
    }

    @Test
    public void cardJobsThroughSafeKeyProviderCalls() {
        // The ISafeKey made over SafeKeyUseProvider sends each operation as a provider call()
        // instead of through a held binder.
        ISafeKey card = SafeKeyImpl.makeSafeKey(app, SafeKeyUseProvider.makeSafeKey(app));
        assertEquals(0, card.init(app));
        cardJobs(card);
    }

    /** The card's certificate list (file 0003, 5-byte records) with two encryption certificates: both ids come back. */
    @Test
    public void certInfoListsEveryCertificateOfTheType() {
        XDJASafeTF card = XDJASafeTF.getInstance();
        assertEquals(0, card.init(app));
        // The PIN is verified before CreateFile and WriteFile on the list file.
        assertEquals(0, card.VerifyPIN(JNIAPI.ROLE_A, "111111".getBytes(), 6));
        XDJA_FILE list = new XDJA_FILE();
        list.id = new byte[]{0x00, 0x03};
        list.type = JNIAPI.FILE_BINARY;
        list.room = 50;
        list.read_Acl = 0x11;
        list.write_Acl = 0x11;
        list.use_Acl = (byte) 0xF0;
        assertEquals(0, card.CreateFile(list));
        // Each 5-byte record is a 2-byte fid, two zero bytes and a final byte, giving 00 31 … 08,
        // 00 32 … 08 and an FF FF record: 15 bytes in all, within the 50-byte file. The expected
        // answer lists 0031 and 0032 in order and leaves out the FF FF record.
        byte[] records = {0x00, 0x31, 0, 0, 0x08, 0x00, 0x32, 0, 0, 0x08, (byte) 0xFF, (byte) 0xFF, 0, 0, 0};
        assertEquals(0, card.WriteFile(list.id, 0, records.length, records));

        int[] num = new int[1];
        // The 20 bytes leave room for ten 2-byte fids; only the first num[0] × 2 = 4 bytes are
        // checked.
        byte[] fids = new byte[20];
        assertEquals(0, card.getCertInfo((byte) 1, num, fids));
        assertEquals(2, num[0]);
        assertArrayEquals(new byte[]{0x00, 0x31, 0x00, 0x32}, Arrays.copyOf(fids, 4));
    }

    @Test
    public void handedOutBinderWorksFromAnotherProcess() throws RemoteException {
        final IBinder service = app.getContentResolver().call(MethodID.SAFETF_URI, "GetSafeKeyBinder", null, null)
                .getBinder("Binder");
        // seen from another process: no local interface, every call goes through parcels
        IJniApiBinder api = IJniApiBinder.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Because this Binder only forwards transact and offers no local interface,
                // asInterface wraps it in a proxy, and every argument and out-array is marshalled
                // through parcels.
                return service.transact(code, data, reply, flags);
            }
        });
        // handle is an out-array filled from the reply parcel, and its value is passed to every
        // later call.
        long[] handle = new long[1];
        assertEquals(0, api.OpenDev(0, handle));
        XDJA_SM2_PUBKEY pub = new XDJA_SM2_PUBKEY();
        assertEquals(0, api.GenSM2KeyPair(handle[0], PUB_FID, PRI_FID, pub, new XDJA_SM2_PRIKEY()));
        byte[] message = "signed in another process".getBytes();
        byte[] signature = new byte[64];
        int[] signatureLen = new int[1];
        // HASHED has the card do the hashing, so the raw message goes in; sm2Verify then checks
        // the 64-byte signature against the returned public key outside the card.
        assertEquals(0, api.SM2Sign(handle[0], PUB_FID, PRI_FID, HASHED, message, message.length, signature, signatureLen));
        assertEquals(64, signatureLen[0]);
        assertTrue(XdjaCrypto.sm2Verify(pub.x, pub.y, null, message, signature));
    }

    @Test
    public void refusesCallsWhileTheCardWaitsForACosUpdate() {
        // The status provider is set up under its own authority, so that setCardStatus reaches it.
        Robolectric.setupContentProvider(SafeCardStatusProvider.class, "com.ralvalor.scservice.SafeCardStatusProvider");
        // With STATUS_NOT, a GetVersion call answers -11223301 instead of running, and a
        // cos_need_update broadcast is sent.
        setCardStatus(SafeCardStatusProvider.STATUS_NOT);
        ShadowCallerContentResolver.callingPackage = OTHER_APP;
        ContentResolver resolver = app.getContentResolver();

        assertEquals(-11223301, resolver.call(MethodID.SAFETF_URI, "GetVersion", null, null).getInt("ret"));
        boolean notified = false;
        // The action may be on any recorded broadcast, so the loop ORs the match over all of them.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            notified |= "com.ralvalor.safekeyservice.cos_need_update".equals(intent.getAction());
        }
        assertTrue("the app is told that the COS needs an update", notified);

        setCardStatus(SafeCardStatusProvider.STATUS_CAN);
        // The main looper is idled so any work posted by the status change has run before
        // GetVersion is tried again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, resolver.call(MethodID.SAFETF_URI, "GetVersion", null, null).getInt("ret"));
    }

    /** Set by the app itself, the only caller SafeCardStatusProvider takes a status from. */
    private static void setCardStatus(int status) {
        // With the caller set to null the shadow resolver reports the app itself, which is the
        // only caller SafeCardStatusProvider accepts; afterwards the previous caller is put back,
        // so the test's remaining calls still run as OTHER_APP.
        String caller = ShadowCallerContentResolver.callingPackage;
        ShadowCallerContentResolver.callingPackage = null;
        Bundle extras = new Bundle();
        extras.putInt("status", status);
        RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.ralvalor.scservice.SafeCardStatusProvider"), "setSafeCardStatus", null, extras);
        ShadowCallerContentResolver.callingPackage = caller;
    }

    private void cardJobs(ISafeKey card) {
        // The starting count is read first, so the checks hold for any count: if it starts at 10,
        // a wrong PIN leaves 9, and the correct PIN brings it back to 10.
        int tries = card.GetPinTryCount(JNIAPI.ROLE_A);
        assertEquals("a wrong PIN answers the tries left", tries - 1, card.VerifyPIN(JNIAPI.ROLE_A, "000000".getBytes(), 6));
        assertEquals(tries - 1, card.GetPinTryCount(JNIAPI.ROLE_A));
        assertEquals(0, card.VerifyPIN(JNIAPI.ROLE_A, "111111".getBytes(), 6));
        assertEquals(tries, card.GetPinTryCount(JNIAPI.ROLE_A));

        // The file has 64 bytes of room; "kept on the card" is 16 bytes, so writing at offset 0
        // fits.
        XDJA_FILE file = new XDJA_FILE();
        file.id = FILE_FID;
        file.type = JNIAPI.FILE_BINARY;
        file.room = 64;
        file.read_Acl = 0x11;
        file.write_Acl = 0x11;
        file.use_Acl = (byte) 0xF0;
        assertEquals(0, card.CreateFile(file));
        byte[] data = "kept on the card".getBytes();
        assertEquals(0, card.WriteFile(FILE_FID, 0, data.length, data));
        byte[] read = new byte[data.length];
        assertEquals(0, card.ReadFile(FILE_FID, 0, read.length, read));
        assertArrayEquals(data, read);

        XDJA_SM2_PUBKEY pub = new XDJA_SM2_PUBKEY();
        assertEquals(0, card.GenSM2KeyPair(PUB_FID, PRI_FID, pub, new XDJA_SM2_PRIKEY()));
        // The public key is read back into a new struct, so the verify and encrypt steps below use
        // what the card stored rather than GenSM2KeyPair's output.
        XDJA_SM2_PUBKEY readPub = new XDJA_SM2_PUBKEY();
        assertEquals(0, card.ReadSm2PubKey(PUB_FID, readPub));
        assertArrayEquals(pub.x, readPub.x);
        assertArrayEquals(pub.y, readPub.y);

        byte[] message = "signed by the card".getBytes();
        byte[] signature = new byte[64];
        int[] signatureLen = new int[1];
        assertEquals(0, card.SM2Sign(PUB_FID, PRI_FID, HASHED, message, message.length, signature, signatureLen));
        assertEquals(64, signatureLen[0]);
        assertEquals(0, card.SM2SignVerify(null, HASHED, readPub, message, message.length, signature));
        assertTrue("verifies outside the card", XdjaCrypto.sm2Verify(readPub.x, readPub.y, null, message, signature));
        byte[] other = "signed by someone".getBytes();
        // The same signature over a different message must be rejected, so a verify that accepts
        // everything fails the test.
        assertNotEquals(0, card.SM2SignVerify(null, HASHED, readPub, other, other.length, signature));

        // The cipher buffer is the message length plus 97 bytes; cipherLen gives the actual
        // ciphertext size, which is what SM2Decrypt receives.
        byte[] cipher = new byte[message.length + 97];
        int[] cipherLen = new int[1];
        assertEquals(0, card.SM2Encrypt(null, readPub, message, message.length, cipher, cipherLen));
        byte[] plain = new byte[cipher.length];
        int[] plainLen = new int[1];
        assertEquals(0, card.SM2Decrypt(PRI_FID, cipher, cipherLen[0], plain, plainLen));
        assertArrayEquals(message, Arrays.copyOf(plain, plainLen[0]));

        byte[] hash = new byte[32];
        assertEquals(0, card.SM3(message, message.length, hash));
        // The card's SM3 hash is compared with Bouncy Castle's SM3Digest computed over the same
        // bytes.
        SM3Digest sm3 = new SM3Digest();
        sm3.update(message, 0, message.length);
        byte[] expected = new byte[32];
        sm3.doFinal(expected, 0);
        assertArrayEquals(expected, hash);
    }
}
