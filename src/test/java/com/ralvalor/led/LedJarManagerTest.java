package com.ralvalor.led;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.util.Pair;

import com.ralvalor.aarled.domain.repository.LedVerifyAppTokenRepository;
import com.ralvalor.kdc.KdcJudgeTest;
import com.ralvalor.kdc.TokenProviderStandIn;
import com.ralvalor.led.bean.LedEncDecListener;
import com.ralvalor.led.jar.LedJarManager;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.ShadowDupParcelFileDescriptor;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Another app, through the LED client library, gets LedBinder from the provider named by the
 * LedProvider meta-data and has data and files encrypted and decrypted back (the library dups the
 * files' descriptors for the binder: Robolectric's dup, which copies the file, is replaced by one
 * that reopens the same file).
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
        // the token issuer's key: its public key stands for assets/open.cer
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        BigInteger d = new BigInteger(256, new SecureRandom()).mod(sm2.getN().subtract(BigInteger.ONE)).add(BigInteger.ONE);
        ECPoint q = sm2.getG().multiply(d).normalize();
        byte[] pub = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()), 0, pub, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()), 0, pub, 32, 32);
        Field pubKey = LedVerifyAppTokenRepository.class.getDeclaredField("pubKey");
        pubKey.setAccessible(true);
        pubKey.set(null, pub);
        String fingerprint = KdcJudgeTest.fingerprint(KdcJudgeTest.CALLER_CERT);
        String signed = "1||app-led||" + CALLER + "||" + fingerprint;
        byte[] signature = XdjaCrypto.sm2Sign(BigIntegers.asUnsignedByteArray(32, d), null, sm3(signed.getBytes()));
        TokenProviderStandIn.tokenJson = "{\"signature_alg\":\"SM2\",\"signature_led\":\""
                + Base64.getEncoder().encodeToString(signature) + "\",\"led_data\":{\"version\":1,\"appId\":\"app-led\","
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
        ShadowBinder.reset();
    }

    @Test
    public void dataComesBackAsItWas() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        assertEquals(0, (int) manager.getCardInfo().first);
        provisionCardKey();

        byte[] plain = "secret note for the LED service".getBytes();
        ShadowBinder.setCallingUid(callerUid);
        Pair<Integer, byte[]> enc = manager.encData(plain);
        assertEquals(0, (int) enc.first);
        assertFalse(new String(enc.second).contains("secret note"));
        ShadowBinder.setCallingUid(callerUid);
        Pair<Integer, byte[]> dec = manager.decData(enc.second);
        assertEquals(0, (int) dec.first);
        assertArrayEquals(plain, dec.second);
    }

    @Test
    public void aCorruptedCipherTextIsNotDecrypted() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        manager.getCardInfo();
        provisionCardKey();
        ShadowBinder.setCallingUid(callerUid);
        byte[] enc = manager.encData("some data".getBytes()).second;
        enc[enc.length - 1] ^= 1;
        ShadowBinder.setCallingUid(callerUid);
        assertFalse(manager.decData(enc).first == 0);
    }

    @Test
    public void aFileComesBackAsItWas() throws Exception {
        LedJarManager manager = LedJarManager.create(context);
        assertEquals(0, (int) manager.getCardInfo().first);
        provisionCardKey();
        java.io.File dir = context.getFilesDir();
        java.io.File plain = new java.io.File(dir, "note.txt"), enc = new java.io.File(dir, "note.led"),
                dec = new java.io.File(dir, "note.dec");
        byte[] content = String.join("", java.util.Collections.nCopies(4000, "a line of the secret note\n")).getBytes();
        java.nio.file.Files.write(plain.toPath(), content);
        assertEquals(0, fileOp(l -> manager.encFile(plain.getPath(), enc.getPath(), l)));
        assertFalse(new String(java.nio.file.Files.readAllBytes(enc.toPath())).contains("secret note"));
        assertEquals(0, fileOp(l -> manager.decFile(enc.getPath(), dec.getPath(), l)));
        assertArrayEquals(content, java.nio.file.Files.readAllBytes(dec.toPath()));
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

    /** The card's symmetric key 8, which LED wraps the package keys with (the card, once opened, holds it). */
    private static void provisionCardKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        assertEquals(0, new com.ralvalor.SafeKey.JNIAPI().ImportKey(com.ralvalor.shadows.ShadowJNIAPI.HANDLE, 0, key, (byte) 8));
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }
}
