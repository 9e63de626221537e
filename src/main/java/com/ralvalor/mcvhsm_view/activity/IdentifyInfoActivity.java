/*
 * Shows the bound identity details of the device as key/value rows in a RecyclerView. The
 * DeviceInfo comes from the PERSON_INFO intent extra when present; otherwise it comes from a
 * network query whose result is shown only for status 2 or 3. showIdentify builds the rows, using
 * getIdentifyItem to pair each resolved label string with its value.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.bean.IdentifyItem;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.view.IdentifyAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 身份信息页面
 */
public class IdentifyInfoActivity extends BaseActivity {
    /**
     * DeviceInfoActivity reads the same extra key, so one DeviceInfo can be passed to either
     * screen.
     */
    public static String PERSON_INFO = "PERSON_INFO";

    private DeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_identify_info);

        initView();
    }

    private void initView() {
        // 设置标题栏
        initToolbar(true, R.string.mc_identify_info);
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra(PERSON_INFO);
        if (deviceInfo != null) {
            showIdentify(deviceInfo);
        } else {
            requestDeviceInfo();
        }
    }

    /**
     * 请求设备信息
     */
    private void requestDeviceInfo() {
        if (!NetUtils.isNetworkConnected(this)) {
            showNetErrorDialog();
            return;
        }
        // Returns without querying when isShowDialog() is true, so no second query starts while a
        // dialog is up.
        if (isShowDialog()) {
            return;
        }
        showLoadingDialog(R.string.mc_get_identify_loading);
        // A new NetRespositoryASync is built for each query; none is kept in a field.
        NetRespositoryASync netRespositoryASync = new NetRespositoryASync(this);
        netRespositoryASync.queryDevice(new Consumer<Pair<Integer, DeviceInfo>>() {
            @Override
            public void accept(Pair<Integer, DeviceInfo> it) throws Exception {
                finishLoadingDialog();
                int ret = it.first;
                if (ret == 0) {
                    deviceInfo = it.second;
                    // deviceInfo is stored before the status check, so a record with another
                    // status stays in the field while only the invalid-device toast is shown.
                    if (deviceInfo.status == 3
                            || deviceInfo.status == 2) {
                        showIdentify(deviceInfo);
                    } else {
                        Toast.makeText(IdentifyInfoActivity.this, R.string.mc_device_is_invalid, Toast.LENGTH_LONG).show();
                    }
                } else if (ret == -10005) {
                    showNetErrorDialog();
                } else {
                    String errMsg = ErrorMatcher.getErrorMsg(ret);
                    Toast.makeText(IdentifyInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showIdentify(final DeviceInfo deviceInfo) {
        List<IdentifyItem> items = new ArrayList<>();
        // Phone and name rows are always added, so there are at least two rows; the identity and
        // department rows are added only when their values are non-empty.
        items.add(getIdentifyItem(R.string.mc_bind_phone, deviceInfo.mobile));
        items.add(getIdentifyItem(R.string.mc_bind_name, deviceInfo.personName));
        if (!TextUtils.isEmpty(deviceInfo.identity)) {
            items.add(getIdentifyItem(R.string.mc_bind_id, deviceInfo.identity));
        }
        if (!TextUtils.isEmpty(deviceInfo.deptName)) {
            items.add(getIdentifyItem(R.string.mc_bind_union, deviceInfo.deptName));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        IdentifyAdapter adapter = new IdentifyAdapter(items);
        // The adapter receives the finished list, so the rows are fixed once this method returns.
        adapter.initRecyclerView(recyclerView);
    }

    private IdentifyItem getIdentifyItem(int keyRes, String value) {
        IdentifyItem item = new IdentifyItem();
        item.key = getString(keyRes);
        item.value = value;
        return item;
    }

}
