/*
 * Shows the phone number, name and department bound to this device, in three list rows. onCreate
 * opens a loading dialog and asks the view model to query device info. The observer registered in
 * bindViewModelEvent receives a (code, DeviceInfo) pair and closes the dialog. It then fills the
 * rows or shows a toast that explains why they stay empty. The dialog field is shared between
 * onCreate and the observer.
 */
package com.ralvalor.safekeyservice.vhsm.more;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.main.ActivityView;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;

public class IdentifyInfoView extends ActivityView<IdentifyInfoViewModel> {
    /**
     * Rows found in initContentView; setDeviceInfo writes their right-hand text and makes it
     * visible.
     */
    CmListItemLayout unionView;
    CmListItemLayout nameView;
    CmListItemLayout phoneView;
    /**
     * Created in onCreate; the observer checks it for null before dismissing, in case a result
     * arrives before it exists.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initContentView(View contentView) {
        super.initContentView(contentView);
        phoneView = contentView.findViewById(R.id.phone_info);
        nameView = contentView.findViewById(R.id.name_info);
        unionView = contentView.findViewById(R.id.union_info);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Shown before the query starts so it covers the whole request; the observer dismisses it
        // on every result code.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setContent(activity.getString(R.string.cm_get_identify_loading));
        loadingDialog.showLoading();
        getViewModel().queryDeviceInfo();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cm_activity_identify_info;
    }

    @Override
    public String getToolBarText() {
        return activity.getString(R.string.cm_identity_info);
    }

    @Override
    public void bindViewModelEvent() {
        // first is the result code; second is the DeviceInfo and is read only when the code is 0.
        getViewModel().getDeviceInfo().observe(activity, new Observer<Pair<Integer, DeviceInfo>>() {
            @Override
            public void onChanged(Pair<Integer, DeviceInfo> info) {
                int code = info.first;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (code == 0) {
                    DeviceInfo resultBean = info.second;

                    if (resultBean == null) {
                        //info can not find
                        ToastCommon.makeText(getActivity(), R.string.cm_get_identify_nothing);
                        return;
                    }

                    // Checks run in order. A missing personId with unbind flag 1 gives the
                    // not-found toast, and with flag 0 the not-registered toast. So the status 2/3
                    // check below meets a null personId only when the flag is neither 0 nor 1.
                    if (resultBean.personId == null && resultBean.deviceUnbindEnable == 1) {
                        //info can not find
                        ToastCommon.makeText(getActivity(), R.string.cm_get_identify_nothing);
                        return;
                    }

                    if (resultBean.personId == null && resultBean.deviceUnbindEnable == 0) {
                        //temporary not exist 个人信息还没录入
                        ToastCommon.makeText(getActivity(), R.string.cm_get_identify_info_not_regist);
                        return;
                    }

                    if ((resultBean.status == 2 || resultBean.status == 3) && resultBean.personId == null) {
                        ToastCommon.makeText(getActivity(), R.string.sh_device_is_invalid);
                        return;
                    }

                    // Reached when personId is set, or when it is null with a flag outside 0/1 and
                    // a status other than 2 or 3.
                    setDeviceInfo(resultBean);
                } else if (code == -10005) {
                    //network exception
                    ToastCommon.makeText(getActivity(), getActivity().getString(R.string.cm_network_exception));
                } else {
                    // TextUtils.isEmpty also covers null, so an empty or null message shows no
                    // toast and the user sees only the dialog close.
                    String msg = ErrorMatcher.getErrorMsg(code);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastCommon.makeText(getActivity(), msg);
                    }
                }

            }
        });
    }

    /**
     * Field values are passed to the rows as they are, so a null field is handed straight to
     * setRightTextView.
     */
    private void setDeviceInfo(DeviceInfo deviceInfo) {
        phoneView.setRightTextVisibility(View.VISIBLE);
        phoneView.setRightTextView(deviceInfo.mobile);

        nameView.setRightTextVisibility(View.VISIBLE);
        nameView.setRightTextView(deviceInfo.personName);

        unionView.setRightTextVisibility(View.VISIBLE);
        unionView.setRightTextView(deviceInfo.deptName);
    }


    @Override
    public Class<IdentifyInfoViewModel> bindViewModel() {
        return IdentifyInfoViewModel.class;
    }
}
