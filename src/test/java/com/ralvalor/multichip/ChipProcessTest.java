/*
 * Robolectric tests that reach each chip process the way the broker does. A SuperChipForCall
 * subclass gets the context and returns binder bundles; chip wraps the first bundle's JniApiParam
 * and IMultiJniApi binder in a JarJniApiProxy, which the tests call like the chip API. setUp
 * resets the singletons and the JNIAPI and VHSMBase shadows, grants permissions, and writes the
 * four VHSM files. The onboard tests read card files back after creating a container and importing
 * a certificate. The VHSM test must set the custom path before asking for the binder; later it
 * deletes a file to show that no binder is handed out.
 */
package com.ralvalor.multichip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.multichip.param.VhsmServerInfo;
import com.ralvalor.multichip.process.SuperChipForCall;
import com.ralvalor.multichip.process.board.OnboardChipForCall;
import com.ralvalor.multichip.process.vhsm.net.NetVhsmChipForCall;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.shadows.ShadowVHSMBase;
import com.ralvalor.vhsm.base.VHSMBase;

import com.ralvalor.testing.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The chip processes as the broker reaches them: each chip's ChipForCall asks its process provider
 * for the chip's binder, and the binder runs the chip's API (JNIAPI's stand-in for the onboard chip,
 * VHSMBase's for the network VHSM).
 */
@RunWith(RobolectricTestRunner.class)
public class ChipProcessTest {
    /**
     * The shadows accept this PIN: VerifyPIN with it returns 0, and with WRONG_PIN the VHSM
     * answers 9.
     */
    private static final byte[] PIN = "111111".getBytes();
    private static final byte[] WRONG_PIN = "000000".getBytes();

    private final Application context = RuntimeEnvironment.getApplication();
    private File vhsmDir;

    @Before
    public void setUp() throws Exception {
        // The chip processes' singletons outlive a test's application; each test starts them afresh.
        Singletons.reset("com.ralvalor.multichip.MultiJniApiConfig", "com.ralvalor.multichip.process.board.OnboardJniApiBinder",
                "com.ralvalor.multichip.process.vhsm.net.NetVhsmJniapiBinder", "com.ralvalor.multichip.jniapi.JarMultiChipStatusManager");
        // Resets the shadows' static state, so PIN try counts and written files from an earlier
        // test do not leak into this one.
        ShadowJNIAPI.reset();
        ShadowVHSMBase.reset();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The files the VHSM init server hands out make a VHSM in the path the service is told.
        vhsmDir = new File(context.getFilesDir(), "vhsm");
        // Each file holds its own name followed by a fixed phrase, so the four files are non-empty
        // and distinct; SetvhsmCustomPath later names this folder.
        vhsmDir.mkdirs();
        for (String file : new String[]{"rand.bin", "wbox.lib", "vhsm.dat", "vhsm.lib"}) {
            Files.write(new File(vhsmDir, file).toPath(), (file + " of this test's VHSM").getBytes());
        }
    }

    /**
     * Returns a pair of nulls when the process gives no bundle; otherwise it uses only the first
     * bundle, and the proxy gets that bundle's cardId and chipType.
     */
    private Pair<JniApiParam, JarJniApiProxy> chip(SuperChipForCall chipForCall) {
        chipForCall.setContext(context);
        List<Bundle> bundles = chipForCall.getJniApiBinder();
        if (bundles == null || bundles.isEmpty()) {
            return Pair.create(null, null);
        }
        Bundle bundle = bundles.get(0);
        // getParcelable must unparcel the app's JniApiParam class, so the bundle is given that
        // class's loader first.
        bundle.setClassLoader(JniApiParam.class.getClassLoader());
        JniApiParam param = bundle.getParcelable("JniApiParam");
        return Pair.create(param, new JarJniApiProxy(context,
                IMultiJniApi.Stub.asInterface(bundle.getBinder("Binder")), param.cardId, param.chipType));
    }

    @Test
    public void theOnboardChipProcessHandsOutTheChip() {
        Pair<JniApiParam, JarJniApiProxy> onboard = chip(new OnboardChipForCall());
        assertEquals(1, onboard.first.chipType);
        assertEquals(ShadowJNIAPI.CARD_ID, onboard.first.cardId);
        XDJA_DEVINFO info = new XDJA_DEVINFO();
        assertEquals(0, onboard.second.GetDevInfo(info));
        // The cardid array is fixed-size; trim drops the NUL and space padding before the
        // comparison.
        assertEquals(ShadowJNIAPI.CARD_ID, new String(info.cardid).trim());
        assertEquals(0, onboard.second.VerifyPIN(0x11, PIN, PIN.length));
    }

    @Test
    public void theOnboardChipClosesTheDeviceItOpened() {
        assertEquals(0, chip(new OnboardChipForCall()).second.CloseDev());
    }

    /** The container table that the card's issuer puts on the card: 5 bytes a container. */
    private static XDJA_FILE containerTable() {
        // Room for 64 bytes holds 12 whole 5-byte entries; entry n starts at byte 5n. The read,
        // write and use ACLs all get the same value.
        XDJA_FILE table = new XDJA_FILE();
        table.id = new byte[]{0x00, 0x03};
        table.type = JNIAPI.FILE_BINARY;
        table.room = 64;
        table.read_Acl = (byte) 0xF0;
        table.write_Acl = (byte) 0xF0;
        table.use_Acl = (byte) 0xF0;
        return table;
    }

    @Test
    public void aContainerKeepsItsWholeNameAndACertificatesAlgorithm() {
        JarJniApiProxy onboard = chip(new OnboardChipForCall()).second;
        // The table has to exist before createContainer and importCert, since the test later reads
        // container 1's flags from it.
        assertEquals(0, onboard.CreateFile(containerTable()));
        String name = "signing container of this test";
        Bundle create = new Bundle();
        create.putString("method", "createContainer");
        create.putInt("role", JNIAPI.ROLE_A);
        create.putString("pin", "111111");
        create.putInt("containerId", 1);
        create.putString("containerName", name);
        assertEquals(0, onboard.callMethod(create).getInt("ret"));
        // the name file: the card id's 36 hex characters, the name's length, the name in UTF-16LE
        byte[] stored = new byte[37 + name.length() * 2];
        // Reads file 0x002F, since 0x28 + 7 = 0x2F, from offset 0.
        assertEquals(0, onboard.ReadFile(new byte[]{0x00, 0x28 + 7}, 0, stored.length, stored));
        assertEquals(name.length() * 2, stored[36]);
        assertEquals(name, new String(stored, 37, name.length() * 2, StandardCharsets.UTF_16LE));

        Bundle cert = new Bundle();
        cert.putString("method", "importCert");
        cert.putInt("version", 1);
        cert.putInt("certType", 1); // a single signing certificate
        cert.putInt("certAlg", 2); // sm3-sm2
        cert.putByteArray("signCert", "DER of a certificate made by this test".getBytes());
        cert.putInt("dataType", 2);
        cert.putString("pin", "111111");
        cert.putInt("role", JNIAPI.ROLE_A);
        cert.putInt("containerNo", 1);
        assertEquals(0, onboard.callMethod(cert).getInt("ret"));
        byte[] entry = new byte[5];
        // Container 1's entry is the second 5-byte slot, so it starts at offset 5; its last byte
        // holds the flags.
        assertEquals(0, onboard.ReadFile(new byte[]{0x00, 0x03}, 5, entry.length, entry));
        assertEquals("bit 7 of the container's flags: 0 sm3-sm2, 1 rsa", 0, entry[4] & 0x80);
    }

    @Test
    public void theVhsmProcessHandsOutTheVhsmOnceItsFilesAreThere() {
        NetVhsmChipForCall netVhsm = new NetVhsmChipForCall();
        netVhsm.setContext(context);
        Bundle path = new Bundle();
        path.putString("vhsmPath", vhsmDir.getPath());
        // Returns 0 once the folder is set; chip(netVhsm) depends on this path to find the four
        // files.
        assertEquals(0, netVhsm.callMethod("SetvhsmCustomPath", "", path).getInt("ret"));

        Pair<JniApiParam, JarJniApiProxy> vhsm = chip(netVhsm);
        assertEquals(32, vhsm.first.chipType);
        assertTrue(vhsm.first.cardId, vhsm.first.cardId.startsWith("78646A617668736D")); // "xdjavhsm"
        byte[] cert = "DER of a certificate made by this test".getBytes();
        byte[] fid = {0x00, 0x2C};
        // A wrong PIN returns the tries left, and GetPinTryCount reports the same 9. WriteCert
        // then returns VHSM_RET_NO_POWER until the correct PIN is verified.
        assertEquals(9, vhsm.second.VerifyPIN(0x11, WRONG_PIN, WRONG_PIN.length)); // the tries left, as the card answers
        assertEquals(9, vhsm.second.GetPinTryCount(0x11));
        assertEquals(VHSMBase.VHSM_RET_NO_POWER, vhsm.second.WriteCert(fid, cert, cert.length));
        assertEquals(0, vhsm.second.VerifyPIN(0x11, PIN, PIN.length));
        assertEquals(0, vhsm.second.WriteCert(fid, cert, cert.length));
        // ReadCert fills the 2048-byte buffer and puts the length in readLen[0]; copyOf trims the
        // buffer to that length.
        byte[] read = new byte[2048];
        int[] readLen = new int[1];
        assertEquals(0, vhsm.second.ReadCert(fid, read, readLen));
        assertArrayEquals(cert, Arrays.copyOf(read, readLen[0]));

        VhsmServerInfo server = new VhsmServerInfo();
        server.setAddrType(1);
        server.setIp("127.0.0.1");
        server.setPort(7443);
        Bundle serverInfo = new Bundle();
        serverInfo.putParcelable("serverInfo", server);
        // The server info is set through the ChipForCall, which takes the method name as an
        // argument. It is read back through the proxy, where the method name goes in the bundle's
        // "method" key.
        assertEquals(0, netVhsm.callMethod("setServerInfo", "", serverInfo).getInt("ret"));
        Bundle getServer = new Bundle();
        getServer.putString("method", "getExistVhsmServerInfo");
        Bundle existing = vhsm.second.callMethod(getServer);
        assertEquals("127.0.0.1:7443", existing.getString("addr") + ":" + existing.getInt("port"));

        // assertTrue confirms that the deletion happened. After it, getJniApiBinder gives null or
        // no bundles, which chip turns into a null JniApiParam.
        assertTrue(new File(vhsmDir, "vhsm.dat").delete());
        assertNull(chip(netVhsm).first);
    }
}
