/*
 * Builds the settings screen, which has a title bar, a version line, a link to the about screen
 * and a vertical list of five entries, each backed by a click listener. Two entries share
 * requestDeviceInfo. It checks connectivity, shows a loading dialog, queries the device through
 * the network repository and routes the integer result code to one of two detail screens, a
 * network dialog or a toast. The change-PIN entry first checks whether a certain package is
 * installed, and if so shows a blocking dialog instead of opening the PIN screen. The repository
 * is created in onCreate before the views are built, so every listener can reach it.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.bean.SettingItemInfo;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;
import com.ralvalor.mcvhsm_view.view.SettingAdapter;

import io.reactivex.functions.Consumer;

/**
 *  Setting Activity.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Created once in onCreate before initView and initData; requestDeviceInfo uses it for the
     * asynchronous device query, whose callback then updates the UI.
     */
    private NetRespositoryASync netRespositoryASync;
    RecyclerView recyclerView;
    SettingAdapter adapter;
    TextView textVersion;
    TextView textPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_setting);
        netRespositoryASync = new NetRespositoryASync(this);
        initView();
        initData();
    }

    private void initView() {
        initToolbar(true, R.string.mc_setting_title);
        textVersion = findViewById(R.id.activity_setting_version);
        // The label is the localized prefix followed by this app's versionName, so a prefix
        // "Version " and versionName "1.2.0" give "Version 1.2.0".
        String ver = getString(R.string.mc_setting_main_version) + getVersion();
        textVersion.setText(ver);
        textPrivacy = findViewById(R.id.activity_setting_privacy);
        textPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutVHSMActivity.class);
                startActivity(intent);
            }
        });
        recyclerView = findViewById(R.id.activity_setting_recyclerview);
        // Vertical and not reversed, so entries appear top to bottom in the order initRecyclerView
        // adds them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SettingActivity.this, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with the app's own drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.mc_setting_list_divide_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new SettingAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        initRecyclerView();
    }

    /**
     * The order of addInfo calls is the display order: identity, device info, self check, change
     * PIN, server address. Identity and device info differ only in the flag they pass to
     * requestDeviceInfo.
     */
    private void initRecyclerView() {
        SettingItemInfo info = new SettingItemInfo();
        info.info = getString(R.string.mc_setting_id_info);
        info.listener = personListener;
        adapter.addInfo(info);
        // The local is reassigned to a new object for each entry, so each adapter item has its own
        // text and listener.
        info = new SettingItemInfo();
        info.info = getString(R.string.mc_setting_device_info);
        info.listener = deviceInfoListener;
        adapter.addInfo(info);
        info = new SettingItemInfo();
        info.info = getString(R.string.mc_setting_check_ability);
        info.listener = create(SelfCheckActivity.class);
        adapter.addInfo(info);
        info = new SettingItemInfo();
        info.info = getString(R.string.mc_setting_change_pin);
        info.listener = changePinListener;
        adapter.addInfo(info);
        info = new SettingItemInfo();
        info.info = getString(R.string.mc_setting_address_config);
        info.listener = create(ServerConfigActivity.class);
        adapter.addInfo(info);
    }

    private View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener deviceInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestDeviceInfo(false);
        }
    };

    private View.OnClickListener personListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestDeviceInfo(true);
        }
    };

    private View.OnClickListener changePinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isSafeKeyServiceExist(SettingActivity.this)){
                showExistsDialog();
                return;
            }
            Intent intent = new Intent(SettingActivity.this, ChangePinActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Returns a listener that opens the given activity with no extras. It serves entries that need
     * no check or data before navigating.
     */
    private View.OnClickListener create(Class into){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, into);
                startActivity(intent);
            }
        };
    }

    /**
     * Looks up this app's own package with flags 0, which requests no extra data, and returns its
     * versionName.
     */
    private String getVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }


    /**
     * request device info
     * @param isIdentify true: show identify person info
     */
    private void requestDeviceInfo(final boolean isIdentify){
        // Connectivity is checked first, so no loading dialog appears while offline.
        if(!NetUtils.isNetworkConnected(SettingActivity.this)){
            showNetErrorDialog();
            return;
        }

        // When isShowDialog() reports true, the tap does nothing and no query is sent.
        if (isShowDialog()) return;
        showLoadingDialog(R.string.mc_get_identify_loading);
        netRespositoryASync.queryDevice(new Consumer<Pair<Integer, DeviceInfo>>() {
            @Override
            public void accept(Pair<Integer, DeviceInfo> result) throws Exception {
                // The loading dialog is closed before any branch runs. Code 0 picks the screen by
                // the flag captured at click time, -10005 gets the same dialog as the offline
                // case, and any other code becomes a short toast with ErrorMatcher's text.
                finishLoadingDialog();
                int code = result.first;

                if(code == 0){
                     if(isIdentify) {
                         showIdentify(result.second);
                     } else {
                         showDeviceInfo(result.second);
                     }
                } else if(code == -10005){
                    showNetErrorDialog();
                }else {
                    Toast.makeText(SettingActivity.this, ErrorMatcher.getErrorMsg(code), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showIdentify(DeviceInfo deviceInfo){
        // check status
        if(deviceInfo.status != 2
                && deviceInfo.status != 3) {   // not normal device
            // Only status 2 or 3 gets past the check above; any other value leaves the user on
            // this screen with a long toast.
            Toast toast = Toast.makeText(SettingActivity.this, R.string.mc_device_is_invalid, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        Intent intent = new Intent(this, IdentifyInfoActivity.class);
        // putExtra needs DeviceInfo to be Serializable or Parcelable for this overload to compile.
        intent.putExtra(IdentifyInfoActivity.PERSON_INFO, deviceInfo);
        startActivity(intent);
    }

    /**
     * Applies the same status gate as showIdentify. It also stores the info under
     * IdentifyInfoActivity.PERSON_INFO, so whoever reads this intent must use that same key.
     */
    private void showDeviceInfo(DeviceInfo deviceInfo){
        if(deviceInfo.status != 2
                && deviceInfo.status != 3) {   // not normal device
            Toast toast = Toast.makeText(SettingActivity.this, R.string.mc_device_is_invalid, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        intent.putExtra(IdentifyInfoActivity.PERSON_INFO, deviceInfo);
        startActivity(intent);
    }

    /**
     * Returns true when the package manager finds the named package and false when it throws
     * NameNotFoundException. The flags only ask for more data in the returned info, which is
     * discarded.
     */
    private boolean isSafeKeyServiceExist(Context mContext){
        //导入需要判断的包名
        String pachagename = "com.ralvalor.safekeyservice";
        PackageManager manager = mContext.getPackageManager();
        try {
            manager.getPackageInfo(pachagename, PackageManager.GET_META_DATA | PackageManager.GET_PROVIDERS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The dialog ignores back presses and outside taps, so only its button closes it. The button
     * just dismisses, and the user stays on the settings list.
     */
    private void showExistsDialog(){
        MyCustomDialog dialog = new MyCustomDialog.Builder(this)
                .setMessage(R.string.mc_safekeyservice_exist_tip)
                .setPositiveButton(R.string.mc_safekeyservice_exist_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
