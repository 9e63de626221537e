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

import com.ralvalor.SafeKey.XDJA_DEVINFO;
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
    private static final byte[] PIN = "111111".getBytes();
    private static final byte[] WRONG_PIN = "000000".getBytes();

    private final Application context = RuntimeEnvironment.getApplication();
    private File vhsmDir;

    @Before
    public void setUp() throws Exception {
        // The chip processes' singletons outlive a test's application; each test starts them afresh.
        Singletons.reset("com.ralvalor.multichip.MultiJniApiConfig", "com.ralvalor.multichip.process.board.OnboardJniApiBinder",
                "com.ralvalor.multichip.process.vhsm.net.NetVhsmJniapiBinder", "com.ralvalor.multichip.jniapi.JarMultiChipStatusManager");
        ShadowJNIAPI.reset();
        ShadowVHSMBase.reset();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The files the VHSM init server hands out make a VHSM in the path the service is told.
        vhsmDir = new File(context.getFilesDir(), "vhsm");
        vhsmDir.mkdirs();
        for (String file : new String[]{"rand.bin", "wbox.lib", "vhsm.dat", "vhsm.lib"}) {
            Files.write(new File(vhsmDir, file).toPath(), (file + " of this test's VHSM").getBytes());
        }
    }

    private Pair<JniApiParam, JarJniApiProxy> chip(SuperChipForCall chipForCall) {
        chipForCall.setContext(context);
        List<Bundle> bundles = chipForCall.getJniApiBinder();
        if (bundles == null || bundles.isEmpty()) {
            return Pair.create(null, null);
        }
        Bundle bundle = bundles.get(0);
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
        assertEquals(ShadowJNIAPI.CARD_ID, new String(info.cardid).trim());
        assertEquals(0, onboard.second.VerifyPIN(0x11, PIN, PIN.length));
    }

    @Test
    public void theOnboardChipClosesTheDeviceItOpened() {
        assertEquals(0, chip(new OnboardChipForCall()).second.CloseDev());
    }

    @Test
    public void theVhsmProcessHandsOutTheVhsmOnceItsFilesAreThere() {
        NetVhsmChipForCall netVhsm = new NetVhsmChipForCall();
        netVhsm.setContext(context);
        Bundle path = new Bundle();
        path.putString("vhsmPath", vhsmDir.getPath());
        assertEquals(0, netVhsm.callMethod("SetvhsmCustomPath", "", path).getInt("ret"));

        Pair<JniApiParam, JarJniApiProxy> vhsm = chip(netVhsm);
        assertEquals(32, vhsm.first.chipType);
        assertTrue(vhsm.first.cardId, vhsm.first.cardId.startsWith("78646A617668736D")); // "xdjavhsm"
        byte[] cert = "DER of a certificate made by this test".getBytes();
        byte[] fid = {0x00, 0x2C};
        assertEquals(9, vhsm.second.VerifyPIN(0x11, WRONG_PIN, WRONG_PIN.length)); // the tries left, as the card answers
        assertEquals(9, vhsm.second.GetPinTryCount(0x11));
        assertEquals(VHSMBase.VHSM_RET_NO_POWER, vhsm.second.WriteCert(fid, cert, cert.length));
        assertEquals(0, vhsm.second.VerifyPIN(0x11, PIN, PIN.length));
        assertEquals(0, vhsm.second.WriteCert(fid, cert, cert.length));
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
        assertEquals(0, netVhsm.callMethod("setServerInfo", "", serverInfo).getInt("ret"));
        Bundle getServer = new Bundle();
        getServer.putString("method", "getExistVhsmServerInfo");
        Bundle existing = vhsm.second.callMethod(getServer);
        assertEquals("127.0.0.1:7443", existing.getString("addr") + ":" + existing.getInt("port"));

        assertTrue(new File(vhsmDir, "vhsm.dat").delete());
        assertNull(chip(netVhsm).first);
    }
}
