/*
 * Asks the user for READ_PHONE_STATE for a caller and reports the answer through a Messenger built
 * from the binder in the launch intent. onCreate starts the request through EasyPermissions, whose
 * callbacks send 0 for granted or 1 for denied and then finish. onDestroy sends 1 as a fallback,
 * and the isSend flag lets only the first reply go out, so the waiting caller gets a single
 * answer.
 */
package com.ralvalor.scservice.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionRequestActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, ActivityCompat.OnRequestPermissionsResultCallback {
    private final int read_phone_state_request_code = 1;
    private final int read_phone_state_request_res_granted = 0;
    private final int read_phone_state_request_res_denied = 1;
    /**
     * 0 until a reply has been sent, then 1 for good.
     */
    private int isSend = 0;

    private Messenger messenger;

    /**
     * Extra key shared with UploadInfoManager.requestPermission, which stores the reply binder
     * under it.
     */
    public static final String TAG_BINDER = "bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_request);

        // The rationale flag is only logged; it does not change the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean rationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
            LogUtil.getUtils().d("shouldShowRequestPermissionRationale: " + rationale);
        }

        // The caller waits for the result through this messenger
        messenger = getResLisenter();
        // Without a messenger no answer can be returned, so the activity closes. sendMsgToRequest
        // in onDestroy then does nothing because messenger is null.
        if (messenger == null) {
            ToastCommon.makeText(this, R.string.upload_request_permission_messenger_null);
            finish();
            return;
        }
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        EasyPermissions.requestPermissions(this,
                getString(R.string.upload_request_permission_read_phone_state_rationale),
                1, permissions);
    }

    /**
     * Builds the messenger used to return the permission result to the caller.
     *
     * @return the messenger, or null if no binder was passed
     */
    public Messenger getResLisenter() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        IBinder binder = extras.getBinder(TAG_BINDER);
        if (binder == null) {
            return null;
        }
        return new Messenger(binder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        sendMsgToRequest(0);
        LogUtil.getUtils().d("uploadCertInfo -- onPermissionsGranted");
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        sendMsgToRequest(1);
        LogUtil.getUtils().d("uploadCertInfo -- onPermissionsDenied");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving without answering the request.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed before any answer, denial is reported so the caller's latch
        // is still released; after an earlier reply, isSend makes this a no-op.
        sendMsgToRequest(1);
    }

    /**
     * The receiving handler reads only arg1; what is always 1.
     */
    private void sendMsgToRequest(int res) {
        if (isSend == 0 && messenger != null) {
            isSend = 1;
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = res;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
