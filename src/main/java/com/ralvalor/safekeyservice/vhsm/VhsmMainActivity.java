/*
 * Hosts the main virtual security module screen, which VhsmMainView builds onto this activity. The
 * static starters put the view class name in the "param" extra, and two of them also set a
 * "forgetPin" or "unlockPin" intent action. Permission results are handed to SPermission, and
 * every onStop calls SPermission's activeSPermission.
 */
package com.ralvalor.safekeyservice.vhsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.safekeyservice.vhsm.permission.SPermission;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;

/**
 * 虚拟安全模块激活或主界面
 */
public class VhsmMainActivity extends CommonActivity {

    /**
     * options may be null, in which case the activity starts with no launch options bundle.
     */
    public static void startVhsmMain(Context context, Bundle options) {
        Intent intent = new Intent(context, VhsmMainActivity.class);
        intent.putExtra("param", VhsmMainView.class.getName());
        // A context that is not an activity, such as the application or a service, has no task to
        // join, so Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null) {
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startVhsmForgetPin(Context context) {
        Intent intent = new Intent(context, VhsmMainActivity.class);
        intent.putExtra("param", VhsmMainView.class.getName());
        // Only the action string distinguishes this launch from startVhsmMain; both open the same
        // activity and view.
        intent.setAction("forgetPin");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startVhsmUnlockPin(Context context) {
        Intent intent = new Intent(context, VhsmMainActivity.class);
        intent.putExtra("param", VhsmMainView.class.getName());
        intent.setAction("unlockPin");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is not kept in a field; a new one is created and attached on each onCreate,
        // including after recreation.
        new VhsmMainView().onCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to SPermission's static handler instead of the superclass.
        SPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SPermission.getsPermission().activeSPermission();
    }
}
