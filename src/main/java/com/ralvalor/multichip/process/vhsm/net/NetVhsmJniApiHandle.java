/*
 * Produces the Bundle a client receives for the netVhsm chip. It requires the rand, wbox and dat
 * files to exist, then takes the process-wide NetVhsmJniapiBinder and packs the binder together
 * with its JniApiParam. Null comes back when a file is missing or the binder yields no parameters.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.param.JniApiParam;

public class NetVhsmJniApiHandle {

    private static NetVhsmJniApiHandle instance;

    public static NetVhsmJniApiHandle getInstance() {
        if (instance == null) {
            synchronized (NetVhsmJniApiHandle.class) {
                if (instance == null) {
                    instance = new NetVhsmJniApiHandle();
                }
            }
        }
        return instance;
    }

    public Bundle getNetVhsm(Context context) {
        // Missing files return before NetVhsmJniapiBinder.getInstance runs, so the binder
        // singleton and its broadcast receiver are not created until the files are present.
        if (!VhsmFileHandle.getInstance().judgeVhsmFileComplete()) {
            Log.e("NetVhsmHandle","getNetVhsm vhsm no complete");
            return null;
        }
        NetVhsmJniapiBinder jniapiBinder = NetVhsmJniapiBinder.getInstance(context);
        return convertToBundle(context, jniapiBinder);
    }

    private Bundle convertToBundle(Context context, NetVhsmJniapiBinder jniapiBinder) {
        Bundle bundle = new Bundle();
        JniApiParam jniApiParam = jniapiBinder.getJniApiParam();
        if (jniApiParam != null) {
            // Card status 1 is reported for this card id and chip type before the bundle leaves.
            // Callers read the keys "ret", "Binder" and "JniApiParam".
            JarMultiChipStatusManager.getInstance().sendCardStatus(context, jniApiParam.cardId, jniApiParam.chipType, 1);
            bundle.putInt("ret", 0);
            bundle.putBinder("Binder", jniapiBinder);
            bundle.putParcelable("JniApiParam", jniApiParam);
        } else {
            return null;
        }
        return bundle;
    }
}
