package com.ralvalor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.util.Pair;

import com.ralvalor.kdc.KdcJudgeTest;
import com.ralvalor.kdc.TokenProviderStandIn;
import com.ralvalor.led.bean.CardInfo;
import com.ralvalor.led.bean.LedEncDecListener;
import com.ralvalor.led.jar.LedJarManager;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.ShadowDupParcelFileDescriptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.util.Base64;

/**
 * Another app, through the LED client library, gets LedBinder from the provider named by the
 * LedProvider meta-data. The card info needs no token; data and files do: LedBinder checks the
 * calling app's token (assets/token.pro, served by its TokenProvider) against the issuer's key in
 * this app's assets/open.cer (LedVerifyAppTokenRepository.getPubKey), which the first commit lacks,
 * so no token passes and nothing is encrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDupParcelFileDescriptor.class)
public class LedJarManagerTest {
    private static final String CALLER = "com.example.ledcaller";
    private final android.app.Application context = RuntimeEnvironment.getApplication();
    private int callerUid;

    @Before
    public void setUp() throws Exception {
        // the calling app is signed like this app, so that its TokenProvider may be read
        Apps.sign(CALLER, KdcJudgeTest.CALLER_CERT);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(KdcJudgeTest.CALLER_CERT)};
        callerUid = context.getPackageManager().getApplicationInfo(CALLER, 0).uid;
        Robolectric.setupContentProvider(TokenProviderStandIn.class, CALLER + ".TokenProvider");
        // its token file: the signature is the issuer's, which no key here can check
        String fingerprint = KdcJudgeTest.fingerprint(KdcJudgeTest.CALLER_CERT);
        TokenProviderStandIn.tokenJson = "{\"signature_alg\":\"SM2\",\"signature_led\":\""
                + Base64.getEncoder().encodeToString(new byte[64]) + "\",\"led_data\":{\"version\":1,\"appId\":\"app-led\","
                + "\"packageName\":\"" + CALLER + "\",\"fingerprint\":\"" + fingerprint + "\"}}";
        // this phone has no covered card
        com.ralvalor.multichip.MultiJniApiConfig.getInstance(context).setChipCanUseFlag(
                com.ralvalor.multichip.process.coveredcard.CCChipForCall.NAME_PROCESS_CC,
                com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag.UNABLE);
        ShadowCallerContentResolver.callingPackage = CALLER;
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        ShadowCallerContentResolver.callingPackage = null;
        TokenProviderStandIn.tokenJson = null;
        ShadowBinder.reset();
    }

    @Test
    public void theCardInfoIsGivenButDataAndFilesAreRefusedAtTheToken() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        Pair<Integer, CardInfo> card = manager.getCardInfo();
        assertEquals(0, (int) card.first);
        assertEquals(ShadowJNIAPI.CARD_ID, card.second.cardId);

        ShadowBinder.setCallingUid(callerUid);
        Pair<Integer, byte[]> enc = manager.encData("secret note for the LED service".getBytes());
        assertEquals(-10000, (int) enc.first); // the check fails on the missing key
        assertNull(enc.second);

        java.io.File plain = new java.io.File(context.getFilesDir(), "note.txt");
        java.nio.file.Files.write(plain.toPath(), "a line of the secret note\n".getBytes());
        String cipher = new java.io.File(context.getFilesDir(), "note.led").getPath();
        assertEquals(-10000, fileOp(l -> manager.encFile(plain.getPath(), cipher, l)));
    }

    @Test
    public void anAppOfAnotherMakerWithoutATokenFileIsRefused() throws Exception {
        // signed by another maker, its TokenProvider is not read: the token is looked for in its assets
        Apps.sign("com.example.ledstranger", "0e0f");
        ShadowCallerContentResolver.callingPackage = "com.example.ledstranger";
        LedJarManager manager = LedJarManager.create(context);
        manager.getCardInfo();
        ShadowBinder.setCallingUid(context.getPackageManager().getApplicationInfo("com.example.ledstranger", 0).uid);
        assertEquals(-10004, (int) manager.encData("a note".getBytes()).first);
    }

    @Test
    public void anEncryptionIntoAFolderLeavesNoHeadFileBehind() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        java.io.File plain = new java.io.File(context.getFilesDir(), "note.txt");
        java.nio.file.Files.write(plain.toPath(), "a line of the secret note\n".getBytes());
        // the cipher path chosen is a folder that holds files: the head file is made beside it first
        java.io.File folder = new java.io.File(context.getFilesDir(), "notes");
        folder.mkdirs();
        java.nio.file.Files.write(new java.io.File(folder, "old.led").toPath(), new byte[]{1});
        assertEquals(-10012, fileOp(l -> manager.encFile(plain.getPath(), folder.getPath(), l)));
        assertFalse(new java.io.File(folder.getPath() + "_head").exists());
    }

    @Test
    public void aFileNamedLikeTheOutputsHeadFileIsRefusedAndKept() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        java.io.File plain = new java.io.File(context.getFilesDir(), "note.led_head");
        java.nio.file.Files.write(plain.toPath(), "a line of the secret note\n".getBytes());
        String cipher = new java.io.File(context.getFilesDir(), "note.led").getPath();
        assertEquals(-10005, fileOp(l -> manager.encFile(plain.getPath(), cipher, l)));
        assertEquals("a line of the secret note\n", new String(java.nio.file.Files.readAllBytes(plain.toPath())));
    }

    /** Runs a file operation as the calling app; its result code from the listener. */
    private int fileOp(java.util.function.Consumer<LedEncDecListener> op) throws Exception {
        final int[] ret = {Integer.MIN_VALUE};
        final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        ShadowBinder.setCallingUid(callerUid);
        op.accept(new LedEncDecListener() {
            public void onStart() {
            }

            public void onProgress(long allLen, long procLen) {
            }

            public void onComplete(int result) {
                ret[0] = result;
                latch.countDown();
            }
        });
        latch.await(20, java.util.concurrent.TimeUnit.SECONDS);
        return ret[0];
    }
}
