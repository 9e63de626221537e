/*
 * Lets the user set the server endpoint, either as an IP and port or as a domain address and port,
 * shown in two layouts the toolbar button switches between. At start, the fields are filled from
 * the saved configuration, with defaults from the assets config where a value is missing. A saved
 * type chooses which layout appears first. Connect checks the fields of the visible layout, then
 * the network, then saves in the background through ServerConfigRepository and reports the result
 * code. Each resume checks for the external storage write permission. If it is missing,
 * SPermission asks for it, and dialogs offer a retry or the app's settings page when it is denied.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.domain.ServerConfigRepository;
import com.ralvalor.mcvhsm_view.permission.OnPermissionListener;
import com.ralvalor.mcvhsm_view.permission.SPermission;
import com.ralvalor.mcvhsm_view.utils.AssetsConfigUtils;
import com.ralvalor.mcvhsm_view.utils.ConfigUtils;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.utils.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class ServerConfigActivity extends BaseActivity {

    private LinearLayout layoutIpPort;
    private LinearLayout layoutAddress;

    private TextInputEditText editText_ip;
    private TextInputEditText editText_port;
    private TextInputEditText editText_Address;
    private TextInputEditText editText_Address_port;
    private Button btn_connect;
    /**
     * Toolbar toggle. Its label names the layout that a click would switch to.
     */
    Button btnSetting;

    /**
     * Holds the latest permission dialog. The button handlers dismiss the dialog through this
     * field, so it must be set before they run.
     */
    private AlertDialog commonDialog;

    /**
     * True while the IP and port layout is showing. showIpAndPort and showAddress keep it in step
     * with the visible layout.
     */
    private boolean isShowIp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_server_config);

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");

        // With the permission granted, the soft keyboard is raised. Otherwise the request is
        // delayed by 300 ms and then runs on the Timer's own thread.
        if (isGrantedPermission()) {
            ViewUtils.showInputWindowDelay(this);
        } else {
            try {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        requestPermission();
                    }
                }, 300);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideInputWindowDelay(this);
        SPermission sPermission = SPermission.getsPermission();
        if (null != sPermission) {
            sPermission.activeSPermission();
        }
    }

    private void initView() {
        initToolbar();

        layoutIpPort = (LinearLayout) findViewById(R.id.layout_ip_port);
        layoutAddress = (LinearLayout) findViewById(R.id.layout_address);

        editText_ip = (TextInputEditText) findViewById(R.id.edit_init_ip);
        editText_ip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        editText_port = (TextInputEditText) findViewById(R.id.edit_init_port);
        editText_port.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The port is checked when the field loses focus, so an error can appear before
                // Connect is pressed.
                if (!hasFocus) {
                    validatePort(editText_port.getText().toString());
                }
            }
        });

        editText_Address = (TextInputEditText) findViewById(R.id.edit_init_address);
        editText_Address_port = (TextInputEditText) findViewById(R.id.edit_init_address_port);

        btn_connect = (Button) findViewById(R.id.btn_connect_config);

        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectClick();
            }
        });
    }

    private void initToolbar() {
        initToolbar(true, R.string.mc_setting_address_config);

        btnSetting = findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutConfigClick();
            }
        });
    }

    /**
     * The address field is always filled. Its port is filled only when positive, and the IP and
     * port only when both are present. With no saved type, an IP selects the IP layout; an address
     * alone selects the address layout; with neither, the IP layout is used. A saved type of
     * "initIp" selects the IP layout, and any other value the address layout. For example, an
     * empty type, an empty IP and an address of "host" give the address layout.
     */
    private void initData() {
        //获取服务器的ip、port和address配置信息，获取失败，使用assets配置的默认信息
        String ip = getIp();
        int port = getPort();
        String address = getAddress();
        int addressPort = getAddressPort();
        String type = ConfigUtils.getType(getApplicationContext());

        editText_Address.setText(address);
        if (addressPort > 0) {
            editText_Address_port.setText(addressPort + "");
        }

        if (!TextUtils.isEmpty(ip) && port > 0) {
            editText_ip.setText(ip);
            editText_ip.setSelection(ip.length());
            editText_port.setText(String.valueOf(port));
        }

        if (TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(ip)) {
                showIpAndPort();
            } else if (!TextUtils.isEmpty(address)) {
                showAddress();
            } else {
                showIpAndPort();
            }
        } else {
            if ("initIp".equals(type)) {
                showIpAndPort();
            } else {
                showAddress();
            }
        }

    }

    /**
     * The saved IP is used when not empty. Otherwise the value comes from the assets config.
     */
    private String getIp() {
        String ip = ConfigUtils.getIP(getApplicationContext());
        if (TextUtils.isEmpty(ip)) {
            ip = AssetsConfigUtils.getInstance().getServerIp();
        }

        return ip;
    }

    /**
     * A saved port of zero or less counts as unset and falls back to the assets default.
     * getAddressPort below follows the same rule.
     */
    private int getPort() {
        int port = ConfigUtils.getPort(getApplicationContext());
        if (port <= 0) {
            port = AssetsConfigUtils.getInstance().getServerIpPort();
        }
        return port;
    }

    private String getAddress() {
        String addr = ConfigUtils.getAddress(getApplicationContext());
        if (TextUtils.isEmpty(addr)) {
            addr = AssetsConfigUtils.getInstance().getServerAddress();
        }

        return addr;
    }

    private int getAddressPort() {
        int port = ConfigUtils.getAddressPort(getApplicationContext());
        if (port <= 0) {
            port = AssetsConfigUtils.getInstance().getServerAddressPort();
        }
        return port;
    }

    /**
     * The visibility of the address layout decides which pair of fields is checked and saved.
     */
    private void onConnectClick() {
        ViewUtils.hideInputWindowDelay(this);
        if (layoutAddress.getVisibility() == View.VISIBLE) {
            saveAddressPort();
        } else {
            saveIpAndPort();
        }
    }

    private void saveIpAndPort() {
        String ip = editText_ip.getText().toString();
        String port = editText_port.getText().toString();

        // The && stops at the first failed check. An invalid IP therefore shows only the IP error
        // and leaves the port untouched.
        if (validateIP(ip) && validatePort(port)) {
            saveConfig(ip, port, "");
        } else {
            Toast.makeText(this, R.string.mc_server_config_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveAddressPort() {
        String address = editText_Address.getText().toString();
        String port = editText_Address_port.getText().toString();

        if (validateAddress(address) && validatePort(port)) {
            // Passes an empty ip. The repository is given either an IP or an address, as
            // saveIpAndPort passes an empty address.
            saveConfig("", port, address);
        } else {
            Toast.makeText(this, R.string.mc_server_config_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both callers have already checked the port as a number from 1 to 65535, so Integer.valueOf
     * below cannot throw. When offline, the network error dialog is shown and nothing is saved.
     */
    private void saveConfig(String ip, String port, String address) {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }

        if (isShowDialog()) {
            return;
        }

        // The loading dialog stays up until the callback calls finishLoadingDialog, which it does
        // for every result code.
        showLoadingDialog(R.string.mc_server_config_saving);
        ServerConfigRepository repository = new ServerConfigRepository();
        repository.saveServerConfigAsync(this, ip, Integer.valueOf(port), address, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                finishLoadingDialog();
                // -10005 shows the network error dialog, and 0 means success. -1 gives a general
                // config error message. Any other nonzero code is put into the failure message;
                // for example, -3 yields the save-fail text with -3 in it.
                if (integer == -10005) {
                    showNetErrorDialog();
                    return;
                }
                if (integer != 0) {
                    Log.e("VhsmInit", "saveServerConfigAsync ret: " + integer);
                    String message = getString(R.string.mc_server_config_save_fail, integer);
                    if (integer == -1) {
                        message = getString(R.string.mc_server_config_error);
                    }
                    Toast.makeText(ServerConfigActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ServerConfigActivity.this, R.string.mc_server_config_save_success, Toast.LENGTH_SHORT).show();
                    handleKeyBack();
                    finish();
                }
            }
        });
    }


    /**
     * Errors are shown on the port field of whichever layout is visible. Text that is not a number
     * leaves sPort at -1. So "abc", "0" and "70000" all fail, while "443" passes.
     */
    private boolean validatePort(String port) {
        TextInputEditText portField = layoutAddress.getVisibility() == View.VISIBLE
                ? editText_Address_port : editText_port;
        if (TextUtils.isEmpty(port)) {
            showError(portField, "端口不能为空");
            return false;
        }
        int sPort = -1;
        try {
            sPort = Integer.valueOf(port);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sPort > 0 && sPort <= 65535) {
            return true;
        }
        showError(portField, "端口不符合要求");

        return false;
    }

    /**
     * Empty input, and any text FuncUtils.isValidIP rejects, each put an error on the IP field and
     * return false.
     */
    private boolean validateIP(String ip) {
        if (TextUtils.isEmpty(ip)) {
            showError(editText_ip, "ip地址不能为空");
            return false;
        }
        if (!FuncUtils.isValidIP(ip)) {
            showError(editText_ip, "ip地址不符合要求");
            return false;
        }

        return true;
    }

    private boolean validateAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            showError(editText_Address, "域名地址不能为空");
            return false;
        }

        if (address.toLowerCase().startsWith("http://")) {
            showError(editText_Address, "请删除http://");
            return false;
        }

        if (address.toLowerCase().startsWith("https://")) {
            showError(editText_Address, "请删除https://");
            return false;
        }

        return true;
    }

    private void showError(TextInputEditText t, String msg) {
        t.setError(msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 2 from requestPermission comes back here. The grant results are passed on
        // to SPermission's static handler.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        SPermission.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        Log.d(tag, "onRequestPermissionsResult:" + requestCode);
    }

    /**
     * Asks for the external storage write permission, with module and request code 2. A grant
     * needs no further action here. A plain denial offers cancel, which closes the screen, or a
     * retry that reactivates SPermission and asks again. A permanent denial offers cancel or the
     * app's settings page.
     */
    private void requestPermission() {
        Log.d(tag, "requestPermission");
        SPermission.with(this)
                .setMOUDLE(2)
                .setmRequestCode(2)
                .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setmOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        Log.d(tag, "onPermissionDenied");
                        createCommonDialog(R.string.mc_getDevId_some_powers_has_forbid,
                                R.string.mc_has_forbid_content,
                                R.string.mc_cancel,
                                R.string.mc_open_power,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        commonDialog.dismiss();
                                        ServerConfigActivity.this.finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        commonDialog.dismiss();
                                        SPermission.getsPermission().activeSPermission();
                                        requestPermission();
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDeniedAlways(String[] deniedPermissions) {
                        Log.d(tag, "onPermissionDeniedAlways");
                        createCommonDialog(R.string.mc_acu_can_not_open_power_title,
                                R.string.mc_acu_can_not_open_power_content,
                                R.string.mc_cancel,
                                R.string.mc_open_power,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        commonDialog.dismiss();
                                        ServerConfigActivity.this.finish();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        commonDialog.dismiss();
                                        FuncUtils.getAppDetailSettingIntent(ServerConfigActivity.this);
                                    }
                                });
                    }
                }).requestPermissions();
    }

    /**
     * onResume uses this to choose between showing the keyboard and asking for the permission.
     */
    private boolean isGrantedPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    /**
     * Back and outside touches cannot close the dialog, so the user must choose one of the two
     * buttons. Each call replaces commonDialog, and the handlers dismiss through that field.
     */
    private void createCommonDialog(int title, int content, int negative, int positive,
                                    DialogInterface.OnClickListener negativeListener,
                                    DialogInterface.OnClickListener positiveListener) {
        commonDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).create();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }


    /**
     * Switches to the layout that is not showing, going by isShowIp.
     */
    private void layoutConfigClick() {
        if (isShowIp) {
            showAddress();
        } else {
            showIpAndPort();
        }
    }

    private void showIpAndPort() {
        isShowIp = true;
        layoutIpPort.setVisibility(View.VISIBLE);
        layoutAddress.setVisibility(View.GONE);
        // The button now offers the address layout, the one a click would show.
        btnSetting.setText(R.string.mc_lable_address);
    }

    private void showAddress() {
        isShowIp = false;
        layoutIpPort.setVisibility(View.GONE);
        layoutAddress.setVisibility(View.VISIBLE);
        btnSetting.setText(R.string.mc_lable_ip);

        // Each time the address layout is shown, an empty address field is refilled with the
        // default from the assets config.
        if (TextUtils.isEmpty(editText_Address.getText().toString())) {
            editText_Address.setText(AssetsConfigUtils.getInstance().getServerAddress());
        }
    }

}
