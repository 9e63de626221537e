/*
 * Exercises the multi-chip JNI API on a background thread. It lists the available cards, opens a
 * proxy to the first one and verifies a PIN. It then creates a file, writes 32 bytes of value 2
 * and reads them back. Each step is logged, and the run stops at the first nonzero return code.
 */
package com.ralvalor.scservice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.Arrays;
import java.util.List;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the blocking chip calls off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TestActivity.this.abc();
            }
        }).start();
    }

    private void abc(){
        Pair<Integer, List<JniApiParam>> all = JarMultiJniApiManager.getInstance().getAll(getApplicationContext());
        // A nonzero first element means the listing failed and second is not used.
        if (all.first != 0) {
            Log.e("test", "all.first = " + all.first);
            return;
        }

        List<JniApiParam> beans = all.second;
        for(JniApiParam e : beans){
            Log.e("test", "param: " + e.cardId);
        }

        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(getApplicationContext(), beans.get(0).cardId);

        if (pair.first != 0) {
            Log.e("test", "make.first = " + pair.first);
            return;
        }

        JarJniApiProxy proxy = pair.second;
        final String password = "111111";

        // The length argument 6 matches the six bytes of the PIN string.
        int ret = proxy.VerifyPIN(1, password.getBytes(), 6);
        if (ret != 0) {
            Log.e("test", "VerifyPIN ret  = " + ret);
            return;
        }

        XDJA_FILE file = new XDJA_FILE();
        byte[] id = {0x00, 0x56};
        // The same two-byte id array is later passed to WriteFile and ReadFile to address this
        // file.
        file.id = id;
        file.read_Acl = (byte) 0xf0;
        file.write_Acl = (byte) 0xf0;
        file.use_Acl = (byte) 0xf0;
        file.room = 0x00000800;
        file.type = 1;

        ret = proxy.CreateFile(file);

        if (ret != 0) {
            Log.e("test", "create file ret  = " + ret);
            return;
        }

        int length = 32;
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) 2);
        // Writes all 32 bytes starting at offset 0.
        ret = proxy.WriteFile(id, 0, bytes.length, bytes);

        if (ret != 0) {
            Log.e("test", "WriteFile  ret  = " + ret);
            return;
        }

        byte[] buffer = new byte[length];
        // Reads the same 32 bytes from offset 0; on success the logged buffer should show 32
        // values of 2.
        ret = proxy.ReadFile(id, 0, length, buffer);
        if (ret != 0) {
            Log.e("test", "ReadFile  ret  = " + ret);
            return;
        }

        Log.e("test", "readFile = " + Arrays.toString(buffer));
    }
}
