/*
 * Exercises the CKMS jobs end to end through the same entry points a calling app uses: binders
 * obtained from SksProvider, the MethodProvider call, the backup manager, and the SDK's
 * SecuritySDKManager. All of these run against a local CKMS server whose maps (deviceReports,
 * keks, backups, restores, cellGroups, partyGroups, cipherMetas) the test inspects. setUp clears
 * cached singletons and card clients, marks the covered-card chip unusable, starts the server,
 * signs the calling package and provisions the card issuer's keys. Asynchronous answers are
 * collected in one-slot arrays and waited for with waitFor, and binder calls that must not run on
 * the main thread go through offMain.
 */
package com.ralvalor.scservice.cp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralvalor.testing.CkmsStandIn.offMain;
import static com.ralvalor.testing.CkmsStandIn.pointAt;
import static com.ralvalor.testing.CkmsStandIn.reportCertificates;
import static com.ralvalor.testing.CkmsStandIn.userEnteredPin;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.os.ParcelFileDescriptor;
import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvalor.scservice.backuprestore.BackupRestoreBinder;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreService;
import com.ralvalor.scservice.backuprestore.IRestoreKeyCallBack;
import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.sdk.BackupRestoreSdkService;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.xdjacrypto.XdjaCrypto;



import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservie_data.repository.v2.kekOpen.KekOpenManager;
import com.ralvalor.scservice_domain.modules.TokenData;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.sks.v2.SksService;
import com.ralvalor.stubs.ckms.CkmsServer;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.CardIssuer;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.Singletons;





import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;



import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.ralvalor.kdc.ShadowUidSignaturesPackageManager;







import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The CKMS jobs, from the calls other apps and the app's screens make, to the CKMS server stand-in: the v1
 * and v2 SDK binders, the KEK hand-out, backup and restore, the certificate report.
 */
@RunWith(RobolectricTestRunner.class)
public class CkmsServerJobsTest {
    /**
     * The calling app's package; getBinder and kekAs report it as the caller, and setUp signs it
     * with Apps.APP_SIGNATURE.
     */
    private static final String APP = "com.example.sdkapp";
    private final android.app.Application context = RuntimeEnvironment.getApplication();
    private final CkmsServer server = new CkmsServer();
    private String url;
    /**
     * The key CardIssuer.provision returns; the backup test uses it with sm4() to open the KEK the
     * chip keeps.
     */
    private byte[] sm1Key;

    @Before
    public void setUp() throws Exception {
        CardClients.reset();
        // Named classes are cleared through the helper before each test, so binders, managers and
        // KEK state from one test are not reused by the next.
        Singletons.reset(CKMSModule.class.getName(), BackupRestoreManager.class.getName(),
                "com.ralvalor.scservice.backuprestore.BackupRestoreBinder", "com.ralvalor.scservice.v1.SksBinder",
                "com.ralvalor.scservice.v2.SksBinderV2", "com.ralvalor.scservice.UpdateInfo.UploadInfoManager",
                "com.ralvalor.scservice.getkek.GetKEKOpenManagerForProvider");
        // this phone has no covered card; the chip broker finds the TF chip
        com.ralvalor.multichip.MultiJniApiConfig.getInstance(context).setChipCanUseFlag(
                com.ralvalor.multichip.process.coveredcard.CCChipForCall.NAME_PROCESS_CC,
                com.ralvalor.multichip.MultiJniApiConfig.CanUseFlag.UNABLE);
        // Lets the main-looper work posted while the chip flag was set run before the server
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        url = server.start();
        Apps.sign(APP, Apps.APP_SIGNATURE);
        // The device id set on the next line becomes the imei field of the device report checked
        // in the v2 test.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        sm1Key = CardIssuer.provision(); // the card issuer's SM1 key and certificates
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void v2ChallengeReportsTheChipCertificatesThenRefusesATokenNoIssuerSigned() throws Exception {
        final SksService sks = SksService.Stub.asInterface(getBinder("2"));
        pointAt(url, APP);
        // Slot 0 starts as "0"; the service writes an error code there, and the test expects it to
        // change on refusal.
        final String[] errorInfo = {"0", null, null, null};
        String challenge = offMain(() -> sks.getChallenge(token("c2lnbmF0dXJl"), errorInfo));
        // The challenge call first reports the chip's certificates, so the report is present even
        // though the challenge is refused.
        JsonObject report = server.deviceReports.get(0);
        assertEquals(ShadowJNIAPI.CARD_ID, report.get("chipNo").getAsString());
        assertEquals("860000000000017", report.get("imei").getAsString());
        assertEquals(4, report.getAsJsonObject("certs").size());
        // the token's signature is checked against the issuer's certificate, assets/open.cer, which the
        // first commit does not hold (VerifyImp.getPubKey): no token passes, no challenge is handed out
        assertTrue(challenge == null || challenge.isEmpty());
        assertTrue(!"0".equals(errorInfo[0]));

        // with no ticket, the SDK backup binder refuses the app's backup to a chip
        final Integer[] backedUp = new Integer[1];
        BackupRestoreSdkService.Stub.asInterface(getBinder("ckms_backup"))
                .backupKey("sdkapp", "backupcard01", "/backup", new com.ralvalor.scservice.backuprestore.sdk.IResultCallBack.Stub() {
                    @Override
                    public void onResult(int ret, String msg) {
                        backedUp[0] = ret;
                    }
                });
        // If no callback arrives in time the slot stays null, and the unboxing in the next
        // assertion fails.
        waitFor(backedUp);
        assertEquals(106870, (int) backedUp[0]); // ticket_null_error: no access, initialise again
        assertTrue(server.backups.isEmpty());
    }

    @Test
    @Config(shadows = ShadowUidSignaturesPackageManager.class) // checkSignatures(uid, uid) from the packages' signatures
    public void methodProviderHandsAKekToAnAppSignedLikeThisOneAndKeepsIt() throws Exception {
        pointAt(url, APP);
        userEnteredPin();
        Apps.sign("com.example.stranger", "0e0f");
        // The stranger's package carries a different signature ("0e0f"), so no KEK is handed out
        // and the server records none.
        Kek refused = offMain(() -> kekAs("com.example.stranger"));
        assertNull(refused);
        assertTrue(server.keks.isEmpty());
        // refused at the door by the callers' signatures (no result code: no KEK job was tried)
        ShadowCallerContentResolver.callingPackage = "com.example.stranger";
        try {
            // An empty Bundle is the provider's refusal.
            assertTrue(context.getContentResolver().call(Uri.parse("content://com.ralvalor.scservice.cp.MethodProvider"),
                    "GetKekOpen", "safe-code-1", null).isEmpty());
        } finally {
            ShadowCallerContentResolver.callingPackage = null;
        }

        Kek kek = offMain(() -> kekAs(APP));
        assertFalse(kek.getEncKEK().isEmpty());
        assertEquals(1, server.keks.size());
        // A second request from the same app returns the same KEK id; the server still held one
        // KEK after the first request.
        assertEquals(kek.getKekID(), offMain(() -> kekAs(APP)).getKekID());
    }

    @Test
    public void theV2SdkTakesThisServiceAsNewEnoughForATokenOfANewSuit() throws Exception {
        pointAt(url, APP);
        // the calling app's token.pro, of a suit that needs the service's version 36172354 or later
        ClientToken token = token("c2lnbmF0dXJl");
        token.getToken_data().setSuit(com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuit2562.CIPHER_SUIT_NUM);
        // The SDK reads the calling app's token from this static field, so the modified suit is
        // what it sends.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ralvalor.safekeyservice.jarv2.AppIdTokenUtils.class, "thisClientToken", token);
        ShadowCallerContentResolver.callingPackage = APP;
        org.json.JSONObject challenge;
        try {
            challenge = offMain(() -> com.ralvalor.safekeyservice.jarv2.SecuritySDKManager.getInstance().getChallenge(CardClients.appContext(APP)));
        } finally {
            ShadowCallerContentResolver.callingPackage = null;
        }
        // not refused as too old (50013): the service answers; its check of the token's issuer signature
        // (VerifyImp, assets/open.cer absent) stops it with an inner error
        assertEquals(challenge.toString(), 40006, challenge.getInt("ret_code"));
    }

    @Test
    public void theV2SdksJudgeWithoutAContextRefusesWithTheBinderError() throws Exception {
        // the calling app's first call to the SDK, before any call has stored a context
        Singletons.reset(com.ralvalor.safekeyservice.jarv2.SecuritySDKManager.class.getName());
        try {
            com.ralvalor.safekeyservice.jarv2.SecuritySDKManager.getInstance().judgeIsEncryptData("hi!".getBytes());
            org.junit.Assert.fail("judged without a binder");
        } catch (SecurityException e) {
            // The refusal comes as a SecurityException whose message is a JSON object carrying
            // ret_code.
            assertEquals(50005, new org.json.JSONObject(e.getMessage()).getInt("ret_code"));
        }
    }

    @Test
    public void backupAndRestoreRunThroughTheirBinderWithTheBackupCard() throws Exception {
        pointAt(url, APP);
        reportCertificates();
        // the backup card: its key pair; the server keeps its private key under the card's PIN
        byte[][] backupCard = XdjaCrypto.sm2GenerateKeyPair();
        // 32 hex digits decode to 16 bytes, an SM4 key. It protects the backup card's private key
        // on the server and is given back to the restore as the backup protect key.
        String cardPin = "00112233445566778899aabbccddeeff";
        // ECB with NoPadding in sm4() needs the private key to be a whole number of 16-byte
        // blocks.
        server.registerBackupCard("backupcard01", "2468",
                java.util.Base64.getEncoder().encodeToString(org.bouncycastle.util.Arrays.concatenate(backupCard[1], backupCard[2])), "2",
                java.util.Base64.getEncoder().encodeToString(sm4(Cipher.ENCRYPT_MODE, org.bouncycastle.util.encoders.Hex.decode(cardPin), backupCard[0])), "1");
        userEnteredPin();
        // "1357" does not match the check code "2468" registered for the card, so the backup is
        // refused with RET_CHECK_CODE_DISACCORD and only the second call succeeds.
        assertEquals(BackupRestoreManager.RET_CHECK_CODE_DISACCORD, backup("backupcard01", "1357").ret);
        assertEquals(0, backup("backupcard01", "2468").ret);
        JsonObject info = JsonParser.parseString(server.backups.get("backupcard01").get("info").getAsString()).getAsJsonObject();
        // the backup card's private key opens the KEK that the chip keeps under its SM1 key
        JsonObject kek = JsonParser.parseString(server.keks.values().iterator().next().get("info").getAsString()).getAsJsonObject();
        // The KEK the chip sent to the server is SM4-encrypted under the provisioned key, which
        // gives the plain KEK to compare against.
        byte[] plainKek = sm4(Cipher.DECRYPT_MODE, sm1Key, mime(kek.get("encKEK")));
        // The backup holds the same KEK, SM2-encrypted to the backup card's public key.
        assertArrayEquals(plainKek, XdjaCrypto.sm2Decrypt(backupCard[0], mime(info.get("encKEK")), false));

        // restore: the recovery screen passes the card's check code and SN
        final ResultBean<CheckCardVerifyCodeResBean>[] checked = new ResultBean[1];
        // Checks the check code and SN as the recovery screen does; its result bean feeds the
        // restore parameter.
        BackupRestoreManager.checkCodeAndSn(context, "2468", "backupcard01", bean -> checked[0] = bean);
        waitFor(checked);
        assertEquals(checked[0].msg, 0, checked[0].ret);
        RestoreKeyParam param = new RestoreKeyParam();
        param.setBackupProtectKey(cardPin);
        param.setCheckCardVerifyCodeResBean(checked[0].result);
        final Integer[] restored = new Integer[1];
        // A return of 0 only means the restore started; the outcome arrives in onOperComplete.
        assertEquals(0, BackupRestoreManager.recoveryKey(context, param, new IRestoreKeyCallBack.Stub() {
            @Override
            public void onOperStart() {
            }

            @Override
            public void onOperProgress(int successNum, int totalNum) {
            }

            @Override
            public void onOperComplete(int code, String msg) {
                restored[0] = code;
            }
        }));
        waitFor(restored);
        assertEquals(0, (int) restored[0]);
        // the backed-up KEK comes back under this chip's KEK
        JsonObject restore = server.restores.get(kek.get("sn").getAsString());
        // The restore record is looked up by the KEK's sn. Because the restore runs on the same
        // chip, the key and the data are the same plain KEK.
        assertArrayEquals(plainKek, sm4(Cipher.DECRYPT_MODE, plainKek, mime(restore.get("encKek"))));
    }

    @Test
    public void unbindWithNoCallbackIsRefusedAsAMissingParameter() throws Exception {
        BackupRestoreService backup = BackupRestoreService.Stub.asInterface(getBinder("BackupRestore"));
        // The null argument is the callback.
        assertEquals(BackupRestoreBinder.ERROR_PARAM_NULL, backup.unbindSn("backupcard01", null));
    }

    private static byte[] sm4(int mode, byte[] key, byte[] data) throws Exception {
        // The BouncyCastle provider instance is passed directly, so the test does not need it
        // registered as a JCA provider.
        Cipher cipher = Cipher.getInstance("SM4/ECB/NoPadding", new BouncyCastleProvider());
        cipher.init(mode, new SecretKeySpec(key, "SM4"));
        return cipher.doFinal(data);
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        // Up to 1000 rounds, each draining the main looper and sleeping 5 ms, or about 5 s. On a
        // timeout the method returns quietly with the slot still null.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static byte[] mime(com.google.gson.JsonElement base64) {
        // The MIME decoder skips line breaks, which the server's base64 fields may contain.
        return java.util.Base64.getMimeDecoder().decode(base64.getAsString());
    }

    private ResultBean<String> backup(String sn, String checkCode) throws Exception {
        BackupKeyParam param = new BackupKeyParam();
        param.setSn(sn);
        param.setCheckCode(checkCode);
        final ResultBean<String>[] result = new ResultBean[1];
        // backupKey returns 0 when the job is accepted; the result bean comes later through the
        // callback.
        assertEquals(0, BackupRestoreManager.backupKey(context, param, bean -> result[0] = bean));
        waitFor(result);
        return result[0];
    }

    private static Kek kekAs(String pkg) {
        // The provider sees this package as the caller; the finally block clears it, so later
        // calls are not attributed to it.
        ShadowCallerContentResolver.callingPackage = pkg;
        try {
            return new KekOpenManager.Builder().build(RuntimeEnvironment.getApplication()).getKekFromOpenCloud("safe-code-1");
        } finally {
            ShadowCallerContentResolver.callingPackage = null;
        }
    }

    @Test
    public void v1AppCreatesItsCellGroupAndAGroupAndEncryptsABufferAndAFileBackToTheSameBytes() throws Exception {
        // An empty argument asks SksProvider for the v1 binder; "2" gives the v2 binder and
        // "ckms_backup" or "BackupRestore" give the backup binders.
        final com.ralvalor.sks.SksService sks = com.ralvalor.sks.SksService.Stub.asInterface(
                getBinder(""));
        pointAt(url, APP);
        reportCertificates();
        userEnteredPin();
        String[] refused = errorInfo();
        // A token without a signature gets a null challenge and a non-"0" code in slot 0.
        assertNull(sks.getChallenge(token(null), refused)); // a token without a signature
        assertFalse("0".equals(refused[0]));
        final Object[] init = new Object[1];
        // The callback stores either the AccessToken or the error array in the same slot, and the
        // cast after waitFor tells which one arrived.
        sks.initSdk(token("c2lnbmF0dXJl"), sks.getChallenge(token("c2lnbmF0dXJl"), errorInfo()), new SksCallBack.Stub() {
            @Override
            public void onInitComplete(AccessToken accessToken) {
                init[0] = accessToken;
            }

            @Override
            public void onInitError(String[] error) {
                init[0] = error;
            }
        }, errorInfo());
        final Object[] pinScreen = new Object[1];
        // Init needs the PIN, so the service opens the PIN screen; this loop polls the started
        // activities until that intent appears.
        for (int i = 0; i < 1000 && pinScreen[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pinScreen[0] = shadowOf(context).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals("com.ralvalor.scservice.VerifySafePinActivity", ((android.content.Intent) pinScreen[0]).getComponent().getClassName());
        // the PIN screen hands the verified PIN to the binder
        SksBinder.getInstance(context).initSdk2(ShadowJNIAPI.DEFAULT_PIN);
        waitFor(init);
        assertFalse(((AccessToken) init[0]).getTicket().isEmpty());

        final String[] created = errorInfo();
        // create1 returns a map whose "id" is the new cell group id. Slot 0 of the error array is
        // the code and slot 3 is used as the assertion message.
        Map<?, ?> cellGroup = offMain(() -> sks.create1("sdkapp", new ArrayList<>(Collections.singletonList("alice")), created));
        assertEquals(created[3], "0", created[0]);
        final String cgId = (String) cellGroup.get("id");
        assertTrue(server.cellGroups.containsKey(cgId));
        // its entities: listed, one bound and one unbound, found by cell group and by entity
        assertEquals(Collections.singletonList("alice"), offMain(() -> sks.getEntities("sdkapp", errorInfo())));
        assertEquals("0", offMain(() -> sks.addEntities("sdkapp", new ArrayList<>(Collections.singletonList("bob")), errorInfo())));
        assertEquals("0", offMain(() -> sks.removeEntities("sdkapp", new ArrayList<>(Collections.singletonList("alice")), errorInfo())));
        assertEquals(Collections.singletonMap(cgId, Collections.singletonList("bob")),
                offMain(() -> sks.getEntities1("sdkapp", new ArrayList<>(Collections.singletonList(cgId)), errorInfo())));
        assertEquals(cgId, offMain(() -> sks.query("sdkapp", new ArrayList<>(Collections.singletonList("bob")), errorInfo())).get("bob"));

        assertEquals(cgId, offMain(() -> sks.get("sdkapp", errorInfo())));
        assertEquals(1, offMain(() -> sks.getDevices("sdkapp", errorInfo())).size()); // this chip
        // a group with another device's cell group, which that device created on the server
        registerOtherDevice("othercg");
        final String[] grouped = errorInfo();
        // The returned group id keys server.partyGroups, and later calls use it to encrypt and to
        // add or remove members.
        final String group = offMain(() -> sks.create2("sdkapp", new ArrayList<>(Collections.singletonList("othercg")), grouped));
        assertEquals(grouped[3], "0", grouped[0]);
        // the group's key went to the server for the other device's chip too
        assertTrue(server.partyGroups.get(group).get("syncedPgKey").toString().contains("othercg"));
        // a group of the app's own name: its cell groups, this device's groups, and its end
        assertEquals("mail_sdkapp", offMain(() -> sks.create3("sdkapp", "mail", new ArrayList<>(Collections.singletonList("othercg")), errorInfo())));
        assertTrue(offMain(() -> sks.getSIDs("sdkapp", "mail", errorInfo())).containsAll(java.util.Arrays.asList(cgId, "othercg")));
        assertTrue(offMain(() -> sks.getSGroups("sdkapp", errorInfo())).containsAll(java.util.Arrays.asList(group, "mail_sdkapp")));
        final String[] destroyed = errorInfo();
        offMain(() -> {
            sks.destroy1("sdkapp", "mail", destroyed);
            return null;
        });
        assertEquals(destroyed[3], "0", destroyed[0]);
        assertFalse(server.partyGroups.containsKey("mail_sdkapp"));

        final byte[] plain = "the app's secret".getBytes();
        final byte[] enc = offMain(() -> sks.encryptData("sdkapp", group, NORMAL_ENCRYPTION, plain, errorInfo()));
        // Normal encryption carries its metadata in the cipher text itself, so the plain words
        // must not show through.
        assertFalse(new String(enc).contains("secret"));
        assertArrayEquals(plain, offMain(() -> sks.decryptData("sdkapp", enc, errorInfo())).getPlainData());
        // light encryption: the cipher metadata goes to the server, the cipher text names it
        final byte[] light = offMain(() -> sks.encryptData("sdkapp", group, LIGHT_ENCRYPTION, plain, errorInfo()));
        // Light encryption stores its metadata on the server: exactly one record after one light
        // call.
        assertEquals(1, server.cipherMetas.size());
        assertArrayEquals(plain, offMain(() -> sks.decryptData("sdkapp", light, errorInfo())).getPlainData());
        // the jobs of this device alone: its id, data for its own cell group, the ticket renewed
        assertEquals(ShadowJNIAPI.CARD_ID, offMain(() -> sks.getDeviceID("sdkapp", errorInfo())));
        final byte[] own = offMain(() -> sks.encryptData4SID("sdkapp", NORMAL_ENCRYPTION, plain, errorInfo()));
        assertArrayEquals(plain, offMain(() -> sks.decryptData("sdkapp", own, errorInfo())).getPlainData());
        // The ticket refresh answers 1.
        assertEquals(1, (int) offMain(() -> sks.refresh("sdkapp", errorInfo())));

        File dir = context.getFilesDir();
        File source = new File(dir, "plain.bin"), header = new File(dir, "enc.bin_header"), data = new File(dir, "enc.bin"), back = new File(dir, "back.bin");
        // Seed 5 gives the same 100000 bytes on every run; this size spans 13 of the 8192-byte
        // blocks used in the padding loop below.
        byte[] content = new byte[100000];
        new java.util.Random(5).nextBytes(content);
        Files.write(source.toPath(), content);
        final FileEncOptBean encOpt = new FileEncOptBean();
        encOpt.setFis(ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY));
        encOpt.setFosHeader(ParcelFileDescriptor.open(header, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        encOpt.setFosData(ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        // The encryption writes the header and the data to separate descriptors.
        assertEquals(0, fileDone(listener -> sks.encryptFile4SID("sdkapp", encOpt, listener, errorInfo())));
        // as the SDK does: the header goes in front of the data
        try (RandomAccessFile file = new RandomAccessFile(data, "rw")) {
            // RandomAccessFile writes from offset 0 and overwrites the first bytes of enc.bin; it
            // does not insert.
            file.write(Files.readAllBytes(header.toPath()));
        }
        final FileDecOptBean decOpt = new FileDecOptBean();
        decOpt.setFis(ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_READ_ONLY));
        decOpt.setFos(ParcelFileDescriptor.open(back, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        assertEquals(0, fileDone(listener -> sks.decryptFile("sdkapp", decOpt, listener, errorInfo())));
        assertArrayEquals(content, Files.readAllBytes(back.toPath()));
        // the same file as a header of suite 2562 names it (SM1 for the data too, which the chip runs unpadded): its
        // plain text is each block with its padding, and the header holds that text's hash; it is read with that suite
        com.ralvalor.scservice_domain.encrypt.MetaData meta = new com.ralvalor.scservice_domain.encrypt.MetaData()
                .byteArrayToMetaData(Files.readAllBytes(header.toPath()));
        meta.setCipherSuitShort((short) 2562);
        java.io.ByteArrayOutputStream padded = new java.io.ByteArrayOutputStream();
        // Each 8192-byte block is followed by pad+1 bytes of value pad, bringing it to a multiple
        // of 16. For a full block, (8192+1) % 16 = 1, so pad = 15 and 16 bytes of 15 follow (8208
        // in all). The last block is 100000 - 12*8192 = 1696 bytes and also gets 16, so padded
        // holds 100208 bytes.
        for (int at = 0; at < content.length; at += 8192) {
            int len = Math.min(8192, content.length - at), pad = (16 - (len + 1) % 16) % 16;
            padded.write(content, at, len);
            for (int i = 0; i <= pad; i++) {
                padded.write(pad);
            }
        }
        // SM3 gives a 32-byte digest of the padded text, which goes into the rewritten header as
        // its encrypted-data hash.
        org.bouncycastle.crypto.digests.SM3Digest sm3 = new org.bouncycastle.crypto.digests.SM3Digest();
        sm3.update(padded.toByteArray(), 0, padded.size());
        byte[] hash = new byte[32];
        sm3.doFinal(hash, 0);
        meta.setEncryptDataHash(hash);
        try (RandomAccessFile file = new RandomAccessFile(data, "rw")) {
            // The rewritten header again overwrites the start of enc.bin.
            file.write(meta.metaDataToByteArray(meta));
        }
        decOpt.setFis(ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_READ_ONLY));
        // Truncating back.bin makes sure no bytes from the first decryption remain once this
        // output is written.
        decOpt.setFos(ParcelFileDescriptor.open(back, ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE));
        assertEquals(0, fileDone(listener -> sks.decryptFile("sdkapp", decOpt, listener, errorInfo())));
        assertArrayEquals(padded.toByteArray(), Files.readAllBytes(back.toPath()));
        // the group's members: a third device's cell group added, the other device's removed (the group's key renewed)
        registerOtherDevice("othercg2", "0a1b2c3d4e60", "5AFEC0DE000000000000000000000003");
        final String[] added = errorInfo(), removed = errorInfo();
        offMain(() -> {
            sks.addSIDs("sdkapp", new ArrayList<>(Collections.singletonList("othercg2")), group, added);
            sks.removeSIDs("sdkapp", new ArrayList<>(Collections.singletonList("othercg")), group, removed);
            return null;
        });
        assertEquals(added[3], "0", added[0]);
        assertEquals(removed[3], "0", removed[0]);
        // After the add and the remove, the group lists this device's cell group and then the
        // third device's, in that order.
        assertEquals(java.util.Arrays.asList(cgId, "othercg2"), offMain(() -> sks.getSIDs("sdkapp", group, errorInfo())));
        // a device's request to join the cell group, shown to a device of the group and accepted (the phone has
        // one chip: it asks, and answers)
        final String request = offMain(() -> sks.getAddingDeviceRequest("sdkapp", cgId, errorInfo()));
        // The phone has one chip, so the same service both creates the request and checks it.
        assertEquals(cgId, offMain(() -> sks.checkAddingDeviceReq("sdkapp", request, errorInfo())).getDestSID());
        assertTrue(offMain(() -> sks.addDevice("sdkapp", request, errorInfo())));
        assertFalse(offMain(() -> sks.addDevice("sdkapp", request, errorInfo()))); // a request is answered once
        // this device's cell group leaves the group by itself
        final String[] left = errorInfo();
        offMain(() -> {
            sks.removeSIDs("sdkapp", new ArrayList<>(Collections.singletonList(cgId)), group, left);
            return null;
        });
        assertEquals(left[3], "0", left[0]);
        assertFalse(offMain(() -> sks.getSGroups("sdkapp", errorInfo())).contains(group));
        // the app's cell group is destroyed, on the server too
        final String[] gone = errorInfo();
        offMain(() -> {
            sks.destroy("sdkapp", gone);
            return null;
        });
        assertEquals(gone[3], "0", gone[0]);
        assertFalse(server.cellGroups.containsKey(cgId));
        // a new cell group, which this device leaves by itself: the server finds it by this chip no more
        final String next = (String) offMain(() -> sks.create1("sdkapp", new ArrayList<>(Collections.singletonList("carol")), errorInfo())).get("id");
        final String[] dropped = errorInfo();
        // This device is removed from the cell group by its chip id, so get() afterwards must no
        // longer return that cell group.
        assertTrue(offMain(() -> sks.removeDevice("sdkapp", ShadowJNIAPI.CARD_ID, dropped)));
        assertEquals(dropped[3], "0", dropped[0]);
        assertNotEquals(next, offMain(() -> sks.get("sdkapp", errorInfo())));
    }

    /** Another device of the app: its signing certificate and its signed cell group, with its sync key. */
    private void registerOtherDevice(String cgId) throws Exception {
        // The default SN and chip id for the first other device; the third device passes its own,
        // so the two do not collide on the server.
        registerOtherDevice(cgId, "0a1b2c3d4e5f", "5AFEC0DE000000000000000000000002");
    }

    private void registerOtherDevice(String cgId, String sn, String chipId) throws Exception {
        byte[][] signKey = XdjaCrypto.sm2GenerateKeyPair();
        byte[][] syncKey = XdjaCrypto.sm2GenerateKeyPair();
        // The certificate covers the signing public key as an uncompressed point: the byte 4, then
        // the two parts, on the SM2 curve.
        byte[] cert = CardIssuer.certificate(new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                GMObjectIdentifiers.sm2p256v1), org.bouncycastle.util.Arrays.concatenate(new byte[]{4}, signKey[1], signKey[2])));
        // Filed under the SN, which the signature's sKeyID names below, so the server can check
        // the cell group's signature against this certificate.
        server.registerCert(sn, java.util.Base64.getEncoder().encodeToString(cert));
        JsonObject chip = new JsonObject();
        chip.addProperty("cID", chipId);
        // The sync key id is the app id, the chip id and 1, joined by underscores.
        chip.addProperty("skID", "sdkapp_" + chipId + "_1");
        chip.addProperty("skPub", java.util.Base64.getEncoder().encodeToString(org.bouncycastle.util.Arrays.concatenate(syncKey[1], syncKey[2])));
        JsonObject cellGroup = new JsonObject();
        cellGroup.addProperty("appID", "sdkapp");
        cellGroup.addProperty("cgID", cgId);
        cellGroup.addProperty("cgVer", "0");
        cellGroup.addProperty("creatorCID", chip.get("cID").getAsString());
        cellGroup.addProperty("skAlg", "SM2");
        com.google.gson.JsonArray chips = new com.google.gson.JsonArray();
        chips.add(chip);
        cellGroup.add("chipInfos", chips);
        String info = cellGroup.toString();
        JsonObject signed = new JsonObject();
        signed.addProperty("info", info);
        signed.addProperty("sAlg", "SM3WITHSM2");
        // Signs the exact UTF-8 bytes of the info string stored in the record, so those bytes must
        // not change after signing.
        signed.addProperty("sD", java.util.Base64.getEncoder().encodeToString(XdjaCrypto.sm2Sign(signKey[0], null, info.getBytes("UTF-8"))));
        signed.addProperty("sKeyID", sn);
        signed.addProperty("ver", "1.0");
        server.registerCellGroup(cgId, signed);
    }

    /** Normal (not light) encryption: the cipher metadata travels in the cipher text. */
    private static final int NORMAL_ENCRYPTION = -28770;
    /** Light encryption: the cipher metadata is kept on the server. */
    private static final int LIGHT_ENCRYPTION = -28754;

    /**
     * Unlike Runnable, this lets lambdas make binder calls that throw checked exceptions.
     */
    interface FileCall {
        void run(IEncDecListener listener) throws Exception;
    }

    /** Runs a file call from a binder thread and gives the status it completes with. */
    private static int fileDone(final FileCall call) throws Exception {
        final Integer[] status = new Integer[1];
        final IEncDecListener listener = new IEncDecListener.Stub() {
            @Override
            public void onOperStart() {
            }

            @Override
            public void onOperProgress(long current, long total) {
            }

            @Override
            public void onOperComplete(int code) {
                status[0] = code;
            }
        };
        // The call may return before the file job finishes, so completion is awaited through the
        // listener's status.
        offMain(() -> {
            call.run(listener);
            return null;
        });
        waitFor(status);
        return status[0];
    }

    /**
     * A fresh array on every call, because the services write their result code and message into
     * it.
     */
    private static String[] errorInfo() {
        return new String[]{"0", null, null, null};
    }

    /** A binder from SksProvider, as the calling app gets it. */
    private android.os.IBinder getBinder(String arg) {
        ShadowCallerContentResolver.callingPackage = APP;
        try {
            // The provider answers with a Bundle that carries the binder under the key "binder".
            Bundle bundle = context.getContentResolver().call(Uri.parse("content://com.ralvalor.scservice.cp.SksProvider"), "getBinder", arg, null);
            return bundle.getBinder("binder");
        } finally {
            ShadowCallerContentResolver.callingPackage = null;
        }
    }

    /**
     * The signature is passed through unchanged; null builds the unsigned token that the v1 test
     * expects to be refused.
     */
    private static ClientToken token(String signature) {
        TokenData data = new TokenData();
        data.setAppId("sdkapp");
        data.setPackageName(APP);
        ClientToken token = new ClientToken();
        token.setToken_data(data);
        token.setSignature_alg("SM2");
        token.setSignature(signature);
        return token;
    }
}
