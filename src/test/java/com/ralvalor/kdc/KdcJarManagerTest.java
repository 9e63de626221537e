package com.ralvalor.kdc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.KdcTokenData;
import com.ralvalor.kdc.bean.TokenData;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuit2563;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;
import com.ralvalor.kdc.jar.KdcException;
import com.ralvalor.kdc.jar.KdcJarManager;
import com.ralvalor.kdc.jar.utils.AppIdTokenUtils;
import com.ralvalor.kdc.server.KdcServerStandIn;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.ShadowDupParcelFileDescriptor;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A calling app, through the KDC client library, inits with a challenge and has data encrypted
 * under a session key group and decrypted back; another app's key does not open it. The file path
 * goes the same way with files, whose descriptors the library dups for the binder (Robolectric's
 * dup, which copies the file, is replaced by one that reopens the same file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowUidSignaturesPackageManager.class, ShadowDupParcelFileDescriptor.class})
public class KdcJarManagerTest {
    private static final String CALLER = "com.example.kdcpartner";
    private final android.app.Application context = RuntimeEnvironment.getApplication();
    private KdcServerStandIn server;
    private byte[] issuerKey;
    private int callerUid;
    private final XDJA_SM2_PUBKEY exchange = new XDJA_SM2_PUBKEY();

    @Before
    public void setUp() throws Exception {
        // the partner app is signed like this app, so that its TokenProvider may be read
        Apps.sign(CALLER, KdcJudgeTest.CALLER_CERT);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(KdcJudgeTest.CALLER_CERT)};
        callerUid = context.getPackageManager().getApplicationInfo(CALLER, 0).uid;
        Robolectric.setupContentProvider(TokenProviderStandIn.class, CALLER + ".TokenProvider");
        // this phone has no covered card
        com.ralvalor.multichip.MultiJniApiConfig.getInstance(context).setChipCanUseFlag(
                com.ralvalor.multichip.process.coveredcard.CCChipForCall.NAME_PROCESS_CC,
                com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag.UNABLE);
        ShadowCallerContentResolver.callingPackage = CALLER;
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // the app's start (AndroidApplication) hands the chip library its context
        com.ralvalor.ckms.chip.CKMSChip.getInstance().setContext(context);
        server = new KdcServerStandIn(key -> {
            try {
                return XdjaCrypto.sm2Encrypt(exchange.x, exchange.y, key, false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        KdcContextCache.setContext(context);
        KdcConfigCache config = KdcConfigCache.getInstance();
        config.getServerEndPoint();
        ((Properties) KdcJudgeTest.field(KdcConfigCache.class, "properties").get(config))
                .setProperty("serverEndPoint", server.endPoint());

        // the token issuer's key: its public key stands for assets/open.cer
        issuerKey = new byte[32];
        new SecureRandom().nextBytes(issuerKey);
        issuerKey[0] &= 0x7f;
        org.bouncycastle.math.ec.ECPoint q = XdjaCrypto.SM2_DOMAIN.getG().multiply(new BigInteger(1, issuerKey)).normalize();
        byte[] pub = new byte[64];
        System.arraycopy(q.getAffineXCoord().getEncoded(), 0, pub, 0, 32);
        System.arraycopy(q.getAffineYCoord().getEncoded(), 0, pub, 32, 32);
        KdcJudgeTest.field(KdcInitRepository.class, "certBytes").set(null, pub);
        useToken("app-partner");
    }

    @After
    public void tearDown() {
        ShadowCallerContentResolver.callingPackage = null;
        ShadowBinder.reset();
        server.stop();
    }

    @Test
    public void dataEncryptedInAGroupComesBackAsItWas() throws Exception {
        KdcJarManager manager = initedManager();
        byte[] plain = "the partner's secret".getBytes();
        ShadowBinder.setCallingUid(callerUid);
        byte[] enc = manager.encryptData("group-1", plain);
        assertFalse(new String(enc).contains("secret"));
        ShadowBinder.setCallingUid(callerUid);
        assertArrayEquals(plain, manager.decryptData("group-1", enc));

        // another app, in the same group, gets its own session key: the data stays closed to it
        useToken("app-other");
        ShadowBinder.setCallingUid(callerUid);
        manager.getInitChallenge();
        ShadowBinder.setCallingUid(callerUid);
        init(manager, ConfigInfo.create("signed-challenge", "user-1"));
        ShadowBinder.setCallingUid(callerUid);
        try {
            manager.decryptData("group-1", enc);
            assertFalse("decrypted with another app's key", true);
        } catch (KdcException e) {
            assertNotEquals(0, e.getErrorCode());
        }
    }

    @Test
    public void aFileEncryptedInAGroupComesBackAsItWas() throws Exception {
        KdcJarManager manager = initedManager();
        java.io.File dir = context.getFilesDir();
        java.io.File plain = new java.io.File(dir, "report.txt"), enc = new java.io.File(dir, "report.enc"),
                dec = new java.io.File(dir, "report.dec");
        byte[] content = String.join("", java.util.Collections.nCopies(4000, "a line of the partner's report\n")).getBytes();
        java.nio.file.Files.write(plain.toPath(), content);
        assertEquals(0, fileOp(l -> manager.encryptFile("group-1", plain.getPath(), enc.getPath(), l)));
        assertFalse(new String(java.nio.file.Files.readAllBytes(enc.toPath())).contains("partner's report"));
        assertEquals(0, fileOp(l -> manager.decryptFile("group-1", enc.getPath(), dec.getPath(), l)));
        assertArrayEquals(content, java.nio.file.Files.readAllBytes(dec.toPath()));
    }

    /** The calling app inits KDC through the provider's binder with the user's chip open. */
    private KdcJarManager initedManager() throws Exception {
        KdcJarManager manager = KdcJarManager.getInstance(context);
        // the provider call that hands out the binder ends the caller's uid of this host: get it first
        com.ralvalor.kdc.jar.KdcJarManagerExtra.getInstance(context).judgeIsEncryptData(new byte[1]);
        ShadowBinder.setCallingUid(callerUid);
        JSONObject challenge = manager.getInitChallenge();
        assertEquals(challenge.toString(), 0, challenge.getInt("ret_code"));
        provisionChip();
        // the user has entered the chip PIN in this app: the unified PIN cache keeps it
        assertEquals(0, com.ralvalor.multichip.jniapi.JarMultiJniApiManager.getInstance().make(context, ShadowJNIAPI.CARD_ID)
                .second.VerifyPIN(0x11, ShadowJNIAPI.DEFAULT_PIN.getBytes(), ShadowJNIAPI.DEFAULT_PIN.length()));
        ShadowBinder.setCallingUid(callerUid);
        JSONObject inited = init(manager, ConfigInfo.create("signed-challenge", "user-1"));
        assertEquals(inited.toString(), 0, inited.getInt("ret_code"));
        return manager;
    }

    /** The opened card's exchange and sign key pairs of container 6, and its sign certificate. */
    private void provisionChip() {
        JNIAPI api = new JNIAPI();
        assertEquals(0, api.GenSM2KeyPair(ShadowJNIAPI.HANDLE, fid(0x54), fid(0x55), exchange, new XDJA_SM2_PRIKEY()));
        assertEquals(0, api.GenSM2KeyPair(ShadowJNIAPI.HANDLE, fid(0x57), fid(0x58), new XDJA_SM2_PUBKEY(), new XDJA_SM2_PRIKEY()));
        byte[] cert = hex(KdcJudgeTest.CALLER_CERT);
        assertEquals(0, api.WriteCert(ShadowJNIAPI.HANDLE, fid(0x56), cert, cert.length));
    }

    private void useToken(String appId) throws Exception {
        ClientToken token = new ClientToken();
        token.setToken_data(new TokenData());
        token.getToken_data().setAppId(appId);
        token.setKdc_data(new KdcTokenData());
        token.getKdc_data().setVersion(1);
        token.getKdc_data().setAppId(appId);
        token.getKdc_data().setSuit(KdcCipherSuit2563.CIPHER_SUIT_NUM);
        token.getKdc_data().setAuthType(2);
        String signed = "1||" + appId + "||" + CALLER + "||" + KdcCipherSuit2563.CIPHER_SUIT_NUM + "||2";
        token.setSignature_kdc(Base64.getEncoder().encodeToString(XdjaCrypto.sm2Sign(issuerKey, null, sm3(signed.getBytes()))));
        TokenProviderStandIn.tokenJson = new com.google.gson.Gson().toJson(token);
        KdcJudgeTest.field(AppIdTokenUtils.class, "thisClientToken").set(null, token);
        KdcJudgeTest.field(AppIdTokenUtils.class, "appId").set(null, "");
    }

    interface FileOp {
        void run(EncDecWithKeyListener listener) throws Exception;
    }

    /** Runs a file operation as the calling app; its result code from the listener. */
    private int fileOp(FileOp op) throws Exception {
        final int[] ret = {Integer.MIN_VALUE};
        final CountDownLatch latch = new CountDownLatch(1);
        ShadowBinder.setCallingUid(callerUid);
        op.run(new EncDecWithKeyListener() {
            public void onOperStart() {
            }

            public void onOperProgress(long completeByte, long totalByte) {
            }

            public void onOperComplete(int result, String encDecKey) {
                ret[0] = result;
                latch.countDown();
            }
        });
        latch.await(20, TimeUnit.SECONDS);
        return ret[0];
    }

    private static JSONObject init(KdcJarManager manager, ConfigInfo configInfo) throws Exception {
        final JSONObject[] ret = new JSONObject[1];
        final CountDownLatch latch = new CountDownLatch(1);
        manager.initSdk(configInfo, result -> {
            ret[0] = result;
            latch.countDown();
        });
        latch.await(20, TimeUnit.SECONDS);
        return ret[0];
    }

    private static byte[] fid(int id) {
        return new byte[]{0, (byte) id};
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }
}
