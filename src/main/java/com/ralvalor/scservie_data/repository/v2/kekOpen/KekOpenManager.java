/*
 * Fetches a Kek from a content provider by calling its "GetKekOpen" method with the given hash,
 * and returns null when the provider gives back nothing, reports a nonzero "ret", or the call
 * throws. Instances come only from the nested Builder, which rejects a null context and prefers
 * the application context.
 */
package com.ralvalor.scservie_data.repository.v2.kekOpen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.scservice_domain.modules.v2.http.Kek;

public class KekOpenManager {

    private static final Uri uri = Uri.parse("content://com.ralvalor.scservice.cp.MethodProvider");

    private Context context;

    private KekOpenManager(Context context) {
        this.context = context;
    }

    public Kek getKekFromOpenCloud(String hash) {
        Kek kek = null;
        try {
            Bundle bundle = context.getContentResolver().call(uri, "GetKekOpen", hash, null);
            if (bundle == null) {
                Log.d("KekOpenManager", "GetKekOpen ContentProvider return null");
                return null;
            }
            // The class loader must be set before getParcelable, or the bundle cannot unmarshal
            // the Kek parcelable it carries.
            bundle.setClassLoader(Kek.class.getClassLoader());
            // A missing "ret" key defaults to -1, so it is treated as a failure just like any
            // other nonzero code.
            if (bundle.getInt("ret", -1) == 0) {
                kek = bundle.getParcelable("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("KekOpenManager", "after getKekFromOpenCloud call");
        return kek;
    }

    public static final class Builder {

        public Builder() {
        }

        public KekOpenManager build(Context context) {
            if (context == null) {
                throw new NullPointerException("Context is not set.");
            } else {
                // Keeping the application context instead of the one passed in means the manager
                // does not hold on to a shorter-lived context such as an activity.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }

                return new KekOpenManager(context);
            }
        }
    }
}
