/*
 * Screen for adding a covered card. It lists six SMS, contacts and phone-state permissions and has
 * one button whose action depends on whether all of them are granted. On each resume, judgeStates
 * decides whether the button asks for permissions or starts a check. Permissions are asked in two
 * rounds, SMS first and then contacts, driven by permissionListener and the current
 * permissionForApply list; after the contacts round succeeds, the chip check runs. checkOverCard
 * reads all chips on a worker thread and finishes the activity if one has chipType 8; otherwise it
 * posts a not-found dialog on the UI thread unless the view was destroyed.
 */
package com.ralvalor.safekeyservice.model.addchip;

import android.Manifest;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.chipcommon.permission.PermissionBean;
import com.ralvalor.chipcommon.permission.PermissionUtil;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.safekeyservice.adapter.OpenPowerDialogAdapter;
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.dialog.PermissionDialog;
import com.ralvalor.safekeyservice.utils.ThreadUtils;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCoveredCardView extends SimpleActivityView {
    ImageView ivChipIcon;
    ListView listView;
    Button button ;
    OpenPowerDialogAdapter openPowerDialogAdapter;
    /**
     * These hold the current request round: onRequestPermissionsResult passes permissionBean back,
     * and isRequestContacts reads permissionForApply to tell which round just ended.
     */
    private PermissionBean permissionBean = null;
    private List<String> permissionForApply = null;

    /**
     * Selectors for initPermissionsForApply; REQUEST_ALL picks both permission groups at once.
     */
    private static final String SMS = "sms";
    private static final String CONTACTS = "contacts";
    private static final String REQUEST_ALL = "request_all";

    /**
     * The six permissions shown by the adapter and checked on resume; the SMS round asks for the
     * first three and the CONTACTS round for the last three.
     */
    private static List<String> PERMISSION_LIST = new ArrayList<>();
    static {
        PERMISSION_LIST.add(Manifest.permission.READ_SMS);
        PERMISSION_LIST.add(Manifest.permission.SEND_SMS);
        PERMISSION_LIST.add(Manifest.permission.RECEIVE_SMS);
        PERMISSION_LIST.add(Manifest.permission.READ_CONTACTS);
        PERMISSION_LIST.add(Manifest.permission.WRITE_CONTACTS);
        PERMISSION_LIST.add(Manifest.permission.READ_PHONE_STATE);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.cm_view_cover_card_add;
    }

    @Override
    public ToolbarSetting toolbarSetting() {

        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return getActivity().getString(R.string.cm_add_cover_card);
            }

            @Override
            public void leftIconClick() {
                // finishAfterTransition only exists from API 21, so older devices fall back to
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().finishAfterTransition();
                } else {
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    public void initContentView(View root) {
        super.initContentView(root);
        button= root.findViewById(R.id.btn_open_all);
        listView = root.findViewById(R.id.power_listview);
        ivChipIcon = root.findViewById(R.id.iv_chip);
        ivChipIcon.setImageResource(SafeChipTypeEnum.TYPE_COVERED.getChipIcon());
        ivChipIcon.setBackgroundResource(SafeChipTypeEnum.TYPE_COVERED.getChipBgIcon());
        // The adapter is built from PERMISSION_LIST itself; onResume calls notifyDataSetChanged so
        // the rows are redrawn on each resume.
        openPowerDialogAdapter = new OpenPowerDialogAdapter(getActivity().getApplicationContext(),PERMISSION_LIST);
        listView.setAdapter(openPowerDialogAdapter);
    }

    /**
     * Also called by hand from the permission listener, so the button's text and click action
     * follow the current grant state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(){
        boolean allGranted = judgeStates(PERMISSION_LIST);
        if (allGranted){
            setBeginCheck();
        }else {
            setButtonOpenAll();
        }
        openPowerDialogAdapter.notifyDataSetChanged();
    }

    public void setBeginCheck(){
        button.setText(R.string.cm_check_over_card);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOverCard();
            }
        });
    }

    public void setButtonOpenAll(){
        button.setText(R.string.cm_open_all);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPower();
            }
        });
    }

    /**
     * Builds a new list for one round: SMS gives three SMS permissions, CONTACTS gives the two
     * contacts permissions plus READ_PHONE_STATE, REQUEST_ALL gives all six, and any other key
     * leaves the list empty. The bean is then rebuilt from that list.
     */
    private void initPermissionsForApply(String apply) {
        permissionForApply = new ArrayList<>();
        if (apply.equals(SMS) || apply.equals(REQUEST_ALL)) {
            permissionForApply.add(Manifest.permission.READ_SMS);
            permissionForApply.add(Manifest.permission.SEND_SMS);
            permissionForApply.add(Manifest.permission.RECEIVE_SMS);
        }
        if (apply.equals(REQUEST_ALL) || apply.equals(CONTACTS)) {
            permissionForApply.add(Manifest.permission.READ_CONTACTS);
            permissionForApply.add(Manifest.permission.WRITE_CONTACTS);
            permissionForApply.add(Manifest.permission.READ_PHONE_STATE);
        }
        permissionBean = new PermissionBean(permissionForApply, 2);
    }

    /**
     * Tells which round just ended. With the SMS round, the first entry is READ_SMS, so it returns
     * false; with the CONTACTS round, the first entry is READ_CONTACTS, so it returns true. It
     * also returns true when there is no list or the list is empty.
     */
    private boolean isRequestContacts() {
        if (permissionForApply == null || permissionForApply.size() <= 0
                || permissionForApply.get(0).equals(Manifest.permission.READ_CONTACTS)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call restarts from the SMS round. The bean is built again from the same list and count
     * before the request is made.
     */
    public void openPower() {
        initPermissionsForApply(SMS);
        permissionBean = new PermissionBean(permissionForApply, 2);
        PermissionUtil.requestPermissions(getActivity(), permissionBean, permissionListener);
    }

    /**
     * One listener serves both rounds; it tells them apart through isRequestContacts.
     */
    PermissionUtil.OnPermissionListener permissionListener = new PermissionUtil.OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            // After the SMS round, this starts the contacts round with the bean that
            // initPermissionsForApply just built; after the contacts round, the else branch runs.
            if (!isRequestContacts()) {
                //第二次申请
                initPermissionsForApply(CONTACTS);
                PermissionUtil.requestPermissions(getActivity(), permissionBean, permissionListener);
            }else {
                // onResume is run first to switch the button to the check action, and then the
                // check starts at once.
                onResume();
                checkOverCard();
            }
        }

        @Override
        public void onPermissionDenied(String deniedPermission) {
            // The retry in this dialog restarts from the SMS round, even when the denial came in
            // the contacts round.
            PermissionDialog.makeForForbid(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPower();
                }
            });
        }

        @Override
        public void onPermissionDeniedAlways(String alwaysDeniedPermission) {
            // For this case, the dialog's action opens the app's detail settings page through
            // Utils instead of asking again.
            PermissionDialog.makeForDenied(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.getAppDetailSettingIntent(getActivity());
                }
            });
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores the raw arrays and lets PermissionUtil match the result against the current
        // permissionBean, so the bean must belong to the round that was just asked.
        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode,  permissionListener, permissionBean);
    }

    private Map<String,Boolean> permissionState;
    private LoadingDialog loadingDialog;
    /**
     * Set in onDestroy and read by the UI task in notFind, which can run after the view is gone.
     */
    private boolean destroyed = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        destroyed = true;
        // Clearing the field after dismissing means any later getLoadingDialog call builds a new
        // dialog instead of reusing this one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void checkOverCard() {
        showLoading();
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                // getAll returns a status code and the chip list. Only status 0 is read as
                // success; a null pair, a nonzero status or an empty list all count as not found.
                Pair<Integer, List<JniApiParam>> pair = JarMultiJniApiManager.getInstance().getAll(getActivity().getApplicationContext());
                boolean isFind = false;
                if (pair != null) {
                    if (pair.first == 0 ) {
                        List<JniApiParam> list = pair.second;
                        if (list.size() > 0) {
                            for (JniApiParam api : list) {
                                // The first entry whose chipType equals 8 ends the search; finish
                                // is called here on the worker thread, and notFind is skipped.
                                if (api.chipType == 8) {
                                    isFind = true;
                                    activity.finish();
                                    break;
                                }
                            }

                        }
                    }
                }
                if (!isFind) {
                    notFind();
                }
            }
        });
    }

    private void notFind(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog when onDestroy has already run.
                if (destroyed) {
                    return;
                }
                dismissLoading();
                PermissionDialog.makeForNotFind(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry runs the whole check again, which shows the loading dialog again
                        // first.
                        checkOverCard();
                    }
                });
            }
        });

    }
    /**
     * Created once and kept in loadingDialog, so show and dismiss act on the same instance; it can
     * be cancelled, but not by a touch outside it.
     */
    private LoadingDialog getLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.showLoading();
            loadingDialog.setContent(activity.getResources().getString(R.string.cm_begin_check));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }
    private void showLoading(){
        getLoadingDialog().show();
    }
    private void dismissLoading(){
        // This goes through getLoadingDialog, so it creates a dialog if none exists; notFind calls
        // it only while destroyed is false.
        getLoadingDialog().dismiss();
    }
    /**
     * Returns false at the first entry that is not granted, and true otherwise, including for an
     * empty map; the map is also kept in permissionState.
     */
    private boolean judgeStates(List<String> permissions) {
        permissionState = PermissionUtil.getPermissionState(activity, permissions);
        for (Map.Entry<String, Boolean> entry : permissionState.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }
}
