/*
 * Calls KdcJarManager as the partner app com.example.kdcpartner and checks the result codes it
 * returns. The cases are a token the service cannot verify, no token at all, an init without a
 * PIN, data and file jobs with no ticket, an input named like an output's head file, and an
 * offline encrypt whose stored key uses an unsupported suite. setUp signs the partner and this app
 * alike, registers the partner's TokenProvider and points KdcConfigCache at a local KDC server. It
 * then builds the partner's token, which the provider serves as JSON and AppIdTokenUtils holds
 * directly. ShadowBinder's calling uid is set to the partner's just before each service call.
 * tearDown clears the static caller, token JSON and binder state and stops the server.
 */
package com.ralvalor.kdc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.bean.ConfigInfo;
import com.ralvalor.kdc.bean.EncDecWithKeyListener;
import com.ralvalor.kdc.bean.KdcTokenData;
import com.ralvalor.kdc.bean.TokenData;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuit2563;
import com.ralvalor.kdc.jar.KdcException;
import com.ralvalor.kdc.jar.KdcJarManager;
import com.ralvalor.kdc.jar.utils.AppIdTokenUtils;
import com.ralvalor.kdc.server.KdcServerStandIn;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.ShadowDupParcelFileDescriptor;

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

import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A partner app, through the KDC client library, gets the binder from KdcProvider and presents its
 * token (assets/token.pro, served by its TokenProvider). The service checks the token's signature
 * against the issuer's key in this app's assets/open.cer (KdcInitRepository.getPubKey), which the
 * first commit lacks: no token passes, so no challenge is handed out, and the jobs behind the init
 * (encrypting data and files) refuse for want of a ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowUidSignaturesPackageManager.class, ShadowDupParcelFileDescriptor.class})
public class KdcJarManagerTest {
    private static final String CALLER = "com.example.kdcpartner";
    private final android.app.Application context = RuntimeEnvironment.getApplication();
    private KdcServerStandIn server;
    private int callerUid;
    private ClientToken token;

    @Before
    public void setUp() throws Exception {
        // the partner app is signed like this app, so that its TokenProvider may be read
        Apps.sign(CALLER, KdcJudgeTest.CALLER_CERT);
        // This app's own package gets the same certificate, so both packages carry one signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(KdcJudgeTest.CALLER_CERT)};
        // This uid is what the service sees as the caller once ShadowBinder is given it.
        callerUid = context.getPackageManager().getApplicationInfo(CALLER, 0).uid;
        // The authority is the partner package name plus .TokenProvider; the provider hands out
        // whatever TokenProviderStandIn.tokenJson holds.
        Robolectric.setupContentProvider(TokenProviderStandIn.class, CALLER + ".TokenProvider");
        // this phone has no covered card
        com.ralvalor.multichip.MultiJniApiConfig.getInstance(context).setChipCanUseFlag(
                com.ralvalor.multichip.process.coveredcard.CCChipForCall.NAME_PROCESS_CC,
                com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag.UNABLE);
        // Static, so tearDown sets it back to null.
        ShadowCallerContentResolver.callingPackage = CALLER;
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Two seconds of main-looper time let work posted by the steps above run before the chip
        // and the KDC are set up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        com.ralvalor.ckms.chip.CKMSChip.getInstance().setContext(context);
        server = new KdcServerStandIn(key -> key);
        KdcContextCache.setContext(context);
        // getServerEndPoint is called before the private properties are taken by reflection, so
        // the object changed is the one the cache has already loaded.
        KdcConfigCache config = KdcConfigCache.getInstance();
        config.getServerEndPoint();
        ((Properties) KdcJudgeTest.field(KdcConfigCache.class, "properties").get(config))
                .setProperty("serverEndPoint", server.endPoint());

        // the partner's token file: its signature is the issuer's, which no key here can check
        token = new ClientToken();
        token.setToken_data(new TokenData());
        // The token data and the KDC data name the same appId, app-partner, which is also the id
        // the offline test files its stored keys under.
        token.getToken_data().setAppId("app-partner");
        token.setKdc_data(new KdcTokenData());
        token.getKdc_data().setVersion(1);
        token.getKdc_data().setAppId("app-partner");
        token.getKdc_data().setSuit(KdcCipherSuit2563.CIPHER_SUIT_NUM);
        token.getKdc_data().setAuthType(2);
        token.setSignature_kdc(Base64.getEncoder().encodeToString(new byte[64]));
        // The provider serves the token as Gson JSON; a test that sets this to null makes the
        // provider hand out none.
        TokenProviderStandIn.tokenJson = new com.google.gson.Gson().toJson(token);
        // the client library, in the partner's process, reads the same file from the partner's assets
        KdcJudgeTest.field(AppIdTokenUtils.class, "thisClientToken").set(null, token);
        KdcJudgeTest.field(AppIdTokenUtils.class, "appId").set(null, "");
    }

    @After
    public void tearDown() {
        ShadowCallerContentResolver.callingPackage = null;
        TokenProviderStandIn.tokenJson = null;
        ShadowBinder.reset();
        server.stop();
    }

    @Test
    public void thePartnersTokenIsRefusedSoNoChallengeIsHandedOut() throws Exception {
        JSONObject challenge = challengeAsCaller();
        // The message is the whole reply, so a failure shows its other fields too.
        assertEquals(challenge.toString(), -10000, challenge.getInt("ret_code"));
    }

    @Test
    public void aPartnerWithoutATokenFileIsRefusedByTheLibrary() throws Exception {
        // With the library's own token cleared, the library itself refuses the call with -10004.
        KdcJudgeTest.field(AppIdTokenUtils.class, "thisClientToken").set(null, null);
        JSONObject challenge = challengeAsCaller();
        assertEquals(challenge.toString(), -10004, challenge.getInt("ret_code"));
    }

    @Test
    public void anInitWithoutThePinAndTheJobsWithoutAnInitAreRefused() throws Exception {
        KdcJarManager manager = KdcJarManager.getInstance(context);
        // The challenge is fetched first and its reply is ignored; init follows it.
        challengeAsCaller();
        // The uid is set again before each service call, since the call before may end it.
        ShadowBinder.setCallingUid(callerUid);
        JSONObject inited = init(manager, ConfigInfo.create("signed-challenge", "user-1"));
        assertEquals(inited.toString(), -10006, inited.getInt("ret_code")); // pin is null
        ShadowBinder.setCallingUid(callerUid);
        try {
            manager.encryptData("group-1", "the partner's secret".getBytes());
            // Reached only if no KdcException was thrown; 0 against 1 then fails with this
            // message.
            assertEquals("encrypted without a ticket", 0, 1);
        } catch (KdcException e) {
            // The data job without an init gives -10011, and the file job below gives the same
            // code through its listener.
            assertEquals(-10011, e.getErrorCode());
        }
        java.io.File plain = new java.io.File(context.getFilesDir(), "report.txt");
        java.nio.file.Files.write(plain.toPath(), "a line of the partner's report\n".getBytes());
        String enc = new java.io.File(context.getFilesDir(), "report.enc").getPath();
        assertEquals(-10011, fileOp(l -> manager.encryptFile("group-1", plain.getPath(), enc, l)));
    }

    @Test
    public void aPartnerWhoseProviderHandsOutNoTokenIsRefusedForItsToken() throws Exception {
        TokenProviderStandIn.tokenJson = null;
        JSONObject challenge = challengeAsCaller();
        assertEquals(challenge.toString(), -10004, challenge.getInt("ret_code"));
    }

    @Test
    public void aFileNamedLikeTheOutputsHeadFileIsRefusedAndKept() throws Exception {
        KdcJarManager manager = KdcJarManager.getInstance(context);
        // The input path equals the output path plus _head.
        java.io.File plain = new java.io.File(context.getFilesDir(), "report.enc_head");
        java.nio.file.Files.write(plain.toPath(), "a line of the partner's report\n".getBytes());
        String enc = new java.io.File(context.getFilesDir(), "report.enc").getPath();
        assertEquals(-10007, fileOp(l -> manager.encryptFile("group-1", plain.getPath(), enc, l)));
        // The refusal leaves the input file's contents as they were written.
        assertEquals("a line of the partner's report\n", new String(java.nio.file.Files.readAllBytes(plain.toPath())));
    }

    @Test
    public void anOfflineEncryptWhoseStoredKeyCannotBeOpenedReportsTheLookupsCode() throws Exception {
        com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache cache =
                com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache.getInstance();
        // the chip stand-in holds no certificate to read the SN from
        KdcJudgeTest.field(com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache.class, "chipCerSN").set(null, "sn-1");
        String chipId = cache.getChipId();
        String chipSn = cache.getChipSN4Identity();
        // the session key is kept under a local key of a suite that this build cannot open
        com.ralvalor.kdc.data.respository.local.KdcLocalKekStore.getInstance().saveLocalKek(
                new com.ralvalor.kdc.data.dao.DB_localKek_kdc(null, "app-partner", chipId, chipSn, "kek-1", "", 99, ""));
        // The session key's last field, kek-1, names the local key record saved just above.
        com.ralvalor.kdc.data.respository.local.KdcSessionKeyStore.getInstance().saveSessionKey(
                new com.ralvalor.kdc.data.dao.DB_SessionKey_kdc(null, "app-partner", chipId, chipSn, "user-1",
                        "group-1", "sk-1", "", 1, "", "", 1, "kek-1"));
        com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptSmallDataUseCase useCase =
                new com.ralvalor.kdc.domain.usecase.offline.OfflineEncryptSmallDataUseCase("app-partner",
                        "group-1", "the partner's secret".getBytes());
        // userId is set by reflection because nothing else here supplies it to the use case.
        KdcJudgeTest.field(com.ralvalor.kdc.domain.base.KdcOfflineVerifyUseCase.class, "userId").set(useCase, "user-1");
        try {
            // toBlocking().single() waits for the use case's one result.
            assertEquals(com.ralvalor.kdc.domain.error.DomainErrCode.Err_Suit_Not_Support,
                    useCase.exeUseCase().toBlocking().single().ret);
        } finally {
            // delMemoryCacheOnly runs whether or not the assertion passes.
            cache.delMemoryCacheOnly();
        }
    }

    /** Asks for the init challenge as the partner app (the provider call comes first: it ends the caller's uid). */
    private JSONObject challengeAsCaller() throws Exception {
        KdcJarManager manager = KdcJarManager.getInstance(context);
        // The extra manager's call goes before the uid is set, as the note above says; its result
        // is ignored.
        com.ralvalor.kdc.jar.KdcJarManagerExtra.getInstance(context).judgeIsEncryptData(new byte[1]);
        ShadowBinder.setCallingUid(callerUid);
        return manager.getInitChallenge();
    }

    interface FileOp {
        void run(EncDecWithKeyListener listener) throws Exception;
    }

    /** Runs a file operation as the calling app; its result code from the listener. */
    private int fileOp(FileOp op) throws Exception {
        // Integer.MIN_VALUE stays if the listener never completes, so the caller's assertion then
        // fails on it.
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
        // await gives up after 20 seconds and its boolean is ignored, which leaves the sentinel in
        // place.
        latch.await(20, TimeUnit.SECONDS);
        return ret[0];
    }

    private static JSONObject init(KdcJarManager manager, ConfigInfo configInfo) throws Exception {
        final JSONObject[] ret = new JSONObject[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // countDown and await also make ret[0], written in the callback, visible to this thread.
        manager.initSdk(configInfo, result -> {
            ret[0] = result;
            latch.countDown();
        });
        // On timeout ret[0] stays null, and the caller's getInt then fails.
        latch.await(20, TimeUnit.SECONDS);
        return ret[0];
    }
}
