/*
 * Robolectric tests that call KdcJarManagerExtra.judgeIsEncryptData and KdcJarOfflineManager as
 * another package would, and check the result codes they return. setUp points the config's
 * serverEndPoint at a new KdcServerStandIn and writes a ClientToken with appId "app-judge" into
 * AppIdTokenUtils by reflection. It then signs CALLER with CALLER_CERT and reports CALLER as the
 * calling package; tearDown undoes the caller identity and stops the server. The signature test
 * sets the binder calling uid before each checked call, and between its two calls it registers the
 * certificate fingerprint that fingerprint computes.
 */
package com.ralvalor.kdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.KdcTokenData;
import com.ralvalor.kdc.bean.TokenData;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.jar.KdcException;
import com.ralvalor.kdc.jar.KdcJarManagerExtra;
import com.ralvalor.kdc.jar.offline.KdcJarOfflineManager;
import com.ralvalor.kdc.jar.utils.AppIdTokenUtils;
import com.ralvalor.kdc.server.KdcServerStandIn;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * Another app asks, through the client library, the KDC binder handed out by KdcProvider whether
 * its data is encrypted; the calling package's signature is checked for real (against the KDC
 * server stand-in when it is not signed like this app). The offline binder (GetOfflineBinder)
 * refuses to encrypt before the offline init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidSignaturesPackageManager.class)
public class KdcJudgeTest {
    /**
     * The name is used for signing in setUp, for the content-resolver shadow's calling package,
     * and for looking up the caller's uid in the signature test.
     */
    static final String CALLER = "com.example.kdccaller";
    /** A self-signed X.509 certificate (DER, hex) that the calling app is signed with. */
    public static final String CALLER_CERT = "308201893082012fa00302010202140eef32d4a0640208cb187d2cbaabe014cbe6abdd300a06082a8648ce3d040302301a3118301606035504030c0f6b64632063616c6c65722074657374301e170d3236313231373031343831365a170d3336313231343031343831365a301a3118301606035504030c0f6b64632063616c6c657220746573743059301306072a8648ce3d020106082a8648ce3d03010703420004b54a7c50df294ccb1927b490be55a4a8040d95c05a86dcf61b206633db0733d04c9f7f533a40804da1185c2c7c5331b530df15a78e441a4e357bfc86837d6321a3533051301d0603551d0e04160414e9bffe14026ea41a74b07defee96fe49d3803ddf301f0603551d23041830168014e9bffe14026ea41a74b07defee96fe49d3803ddf300f0603551d130101ff040530030101ff300a06082a8648ce3d0403020348003045022100e157e3ef349c8c61b16bb343701b59f238b319c87c45e0b444e947234ea801cd02201ec241bd57efeff314c8328c97cb3499a8f478a5b8a0c6d95cee96c46328c793";

    private final Context context = RuntimeEnvironment.getApplication();
    private KdcServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // The function passed returns its key unchanged; a new server is built for each test and
        // stopped in tearDown, so a registered fingerprint does not reach later tests.
        server = new KdcServerStandIn(key -> key);
        KdcContextCache.setContext(context);
        KdcConfigCache config = KdcConfigCache.getInstance();
        // The result is dropped; the getter runs before the private properties object is read by
        // reflection, so anything it loads is in place before serverEndPoint is overwritten.
        config.getServerEndPoint();
        ((Properties) field(KdcConfigCache.class, "properties").get(config)).setProperty("serverEndPoint", server.endPoint());
        // the calling app's token file (assets/token.pro of the calling app)
        ClientToken token = new ClientToken();
        token.setToken_data(new TokenData());
        token.getToken_data().setAppId("app-judge");
        token.setKdc_data(new KdcTokenData());
        token.getKdc_data().setAppId("app-judge");
        // thisClientToken is static, so null is the receiver; the offline-init test later reads
        // this same token back to add a signature to it.
        field(AppIdTokenUtils.class, "thisClientToken").set(null, token);
        Apps.sign(CALLER, CALLER_CERT);
        ShadowCallerContentResolver.callingPackage = CALLER;
    }

    @After
    public void tearDown() {
        ShadowCallerContentResolver.callingPackage = null;
        // Clears the calling uid that the tests set, so each test's first call runs under the
        // default binder identity.
        ShadowBinder.reset();
        server.stop();
    }

    @Test
    public void plainDataIsNotEncryptedAndEmptyDataIsRefused() throws Exception {
        KdcJarManagerExtra extra = KdcJarManagerExtra.getInstance(context);
        // Made under the default calling uid, this call passes: plain text gives ret_code 0 with
        // isEncrypt false, while a zero-length array gives -10007.
        JSONObject ret = extra.judgeIsEncryptData("plain text".getBytes());
        assertEquals(0, ret.getInt("ret_code"));
        assertFalse(ret.getBoolean("isEncrypt"));
        assertEquals(-10007, extra.judgeIsEncryptData(new byte[0]).getInt("ret_code"));
    }

    @Test
    public void anAppSignedByAnotherMakerIsServedOnlyOnceTheServerKnowsItsCertificate() throws Exception {
        KdcJarManagerExtra extra = KdcJarManagerExtra.getInstance(context);
        // A first call under the default identity, whose result is not checked; only the calls
        // after setCallingUid run as CALLER.
        extra.judgeIsEncryptData("x".getBytes());
        int callerUid = context.getPackageManager().getApplicationInfo(CALLER, 0).uid;
        // The uid is set again before the second checked call rather than assumed to persist
        // across binder calls.
        ShadowBinder.setCallingUid(callerUid);
        assertEquals(-10009, extra.judgeIsEncryptData("plain text".getBytes()).getInt("ret_code"));

        // Once the server knows CALLER's SHA-1 fingerprint, the same request that returned -10009
        // returns 0.
        server.registerPackage(CALLER, fingerprint(CALLER_CERT));
        ShadowBinder.setCallingUid(callerUid);
        assertEquals(0, extra.judgeIsEncryptData("plain text".getBytes()).getInt("ret_code"));
    }

    @Test
    public void offlineEncryptionBeforeTheOfflineInitIsRefused() {
        try {
            // No initSdk has run in this test, so encryptData is expected to throw KdcException
            // with code -10011; fail catches the case where it returns normally.
            KdcJarOfflineManager.getInstance(context).encryptData("user-2", "data".getBytes());
            fail("encrypted without an offline ticket");
        } catch (KdcException e) {
            assertEquals(-10011, e.getErrorCode());
        }
    }

    @Test
    public void theOfflineInitWithThePinEnteredRefusesTheTokenThroughItsCallback() throws Exception {
        // this phone has no covered card; the user entered the PIN
        com.ralvalor.multichip.MultiJniApiConfig.getInstance(context).setChipCanUseFlag(
                com.ralvalor.multichip.process.coveredcard.CCChipForCall.NAME_PROCESS_CC,
                com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag.UNABLE);
        org.robolectric.Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Idles the main looper for two seconds so that work posted after the permission grant
        // runs before the offline init starts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        com.ralvalor.ckms.chip.CKMSChip.getInstance().setContext(context);
        com.ralvalor.testing.CkmsStandIn.userEnteredPin();
        // the token as its issuer hands it out, signed
        ((ClientToken) field(AppIdTokenUtils.class, "thisClientToken").get(null)).setSignature_kdc(
                java.util.Base64.getEncoder().encodeToString(new byte[64]));
        // The lambda stores the result in a one-slot array. The assertion reads it as soon as
        // initSdk returns, so the callback must already have run by then; if it has not, getInt
        // fails on null. The assertion message prints the whole result. Before this call, the
        // token is given a signature of 64 zero bytes in Base64.
        final JSONObject[] inited = new JSONObject[1];
        KdcJarOfflineManager.getInstance(context).initSdk("user-1", result -> inited[0] = result);
        // the token's issuer signature can't be checked (assets/open.cer absent): refused, no ticket made
        assertEquals(String.valueOf(inited[0]), -10000, inited[0].getInt("ret_code"));
    }

    /** SHA-1 of the certificate, upper-case hex pairs joined by colons. */
    public static String fingerprint(String certHex) throws Exception {
        // Each pair of hex characters becomes one byte, so "0e0f" yields 0x0E 0x0F; integer
        // division drops a trailing odd character.
        byte[] der = new byte[certHex.length() / 2];
        for (int i = 0; i < der.length; i++) {
            der[i] = (byte) Integer.parseInt(certHex.substring(2 * i, 2 * i + 2), 16);
        }
        StringBuilder sb = new StringBuilder();
        // SHA-1 gives 20 bytes, so the result is 20 pairs with 19 colons, 59 characters in all. A
        // colon goes before every pair except the first, and %02X on a Byte prints negative values
        // unsigned, so -1 becomes "FF".
        for (byte b : MessageDigest.getInstance("SHA-1").digest(der)) {
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on cls itself; setAccessible lets the tests
        // read and write private and static fields.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
