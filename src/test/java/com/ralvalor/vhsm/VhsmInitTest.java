package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInformation;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync;
import com.ralvalor.safekeyservice.vhsm.net.VhsmFileConfig;
import com.ralvalor.servers.VhsmInitServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;

/** The VHSM init job of VhsmInitView: SMS code, bind the person, init, against the init server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VhsmInitTest {
    private static final String DEVICE_ID = "a1b2c3d4e5f6a7b8";
    private static final String MOBILE = "13800000000";
    private VhsmInitServer server;
    private final NetRepositoryASync net = new NetRepositoryASync();

    @Before
    public void setUp() throws Exception {
        server = new VhsmInitServer();
        Application app = RuntimeEnvironment.getApplication();
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        VhsmFileConfig.saveType(app, VhsmFileConfig.KEY_initAddress);
        VhsmFileConfig.saveAddress(app, "127.0.0.1");
        VhsmFileConfig.saveAddressPort(app, server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static <T> T await(java.util.function.Function<Consumer<T>, ?> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.apply(result::set);
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result.get();
    }

    @Test
    public void initByBoundPersonWithSmsCode() {
        android.util.Pair<Integer, DeviceInfo> first = await((Consumer<android.util.Pair<Integer, DeviceInfo>> c) -> net.queryDevice(c));
        assertEquals(0, (int) first.first);
        assertEquals(-2, first.second.status);
        assertEquals(0, (int) await((Consumer<Integer> c) -> net.getCode(MOBILE, "1", c)));
        String code = server.lastCode(MOBILE);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("a wrong SMS code is refused", -28, (int) await((Consumer<Integer> c) -> net.bindPerson(new DeviceInformation(), MOBILE, wrong, c)));
        assertEquals(0, (int) await((Consumer<Integer> c) -> net.bindPerson(new DeviceInformation(), MOBILE, code, c)));
        assertEquals(0, (int) await((Consumer<Integer> c) -> net.init(c)));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(VhsmFileConfig.isAllInitFileExist(app));
        DeviceInfo info = await((Consumer<android.util.Pair<Integer, DeviceInfo>> c) -> net.queryDevice(c)).second;
        assertEquals(3, info.status);
        assertNotNull(info.personId);
        assertEquals(MOBILE, server.device(DEVICE_ID).mobile);
    }
}
