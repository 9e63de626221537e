/*
 * Points VhsmMainActivity at a loopback port where nothing listens, and checks that the screen
 * ends on the network-error text with a retry button. The port and the init address are saved
 * through VhsmFileConfig before the activity is built. The main looper is then driven until the
 * error text shows or 20 seconds pass.
 */
package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity;
import com.ralvalor.safekeyservice.vhsm.net.VhsmFileConfig;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

import com.ralvalor.testing.CardClients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** VhsmMainActivity's status machine: a server that can't be reached leads to the network-error state and its retry. */
@RunWith(RobolectricTestRunner.class)
public class VhsmStatusTest {

    @Test
    public void unreachableServerShowsNetworkErrorWithRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        int closedPort;
        // Port 0 lets the system pick a free port. The try-with-resources closes the socket, so
        // the port is left with no listener unless another process takes it, and a connection to
        // it should fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        VhsmFileConfig.saveType(app, VhsmFileConfig.KEY_initAddress);
        VhsmFileConfig.saveAddress(app, "127.0.0.1");
        VhsmFileConfig.saveAddressPort(app, closedPort);

        CardClients.listChipsAsTheSplashDoes();
        Intent intent = new Intent(app, VhsmMainActivity.class).putExtra("param", VhsmMainView.class.getName());
        Activity activity = Robolectric.buildActivity(VhsmMainActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.text_content);
        // Robolectric runs main-looper tasks only when the looper is idled, so this loop idles it
        // and yields to other threads until the error text appears. The 20000 ms deadline keeps a
        // stuck state from hanging the run, and the asserts below then report the text that was
        // actually reached.
        long end = System.currentTimeMillis() + 20000;
        while (!activity.getString(R.string.sh_net_error).contentEquals(content.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(activity.getString(R.string.sh_net_error), content.getText().toString());
        // The retry label is checked on btn_next, the same button that carries the screen's other
        // actions.
        assertEquals(activity.getString(R.string.sh_retry), ((TextView) activity.findViewById(R.id.btn_next)).getText().toString());
    }
}
