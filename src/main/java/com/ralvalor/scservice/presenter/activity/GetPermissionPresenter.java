/*
 * Walks the user through granting the SMS and contacts runtime permissions, then reads the cover
 * chip on a background thread and records it before opening the main screen. A six-row list shows
 * the state of each permission, and the start button or the "open all" button is shown depending
 * on whether every permission is already granted. Permissions are requested in two chained rounds:
 * the SMS round first, then the contacts round from the grant callback. The fields permissons and
 * permissionBean always describe the round in flight, because the result callback and the round
 * detection both read them. Worker-thread results return through a Handler, which shows the retry
 * dialog or dismisses the loading dialog.
 */
package com.ralvalor.scservice.presenter.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.permission.OpenPowerBean;
import com.ralvalor.permission.PermissionBean;
import com.ralvalor.permission.PermissionUtil;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.OpenPowerDialogAdapter;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.presenter.command.IGetPermissionsCommand;
import com.ralvalor.scservice.presenter.ui.IGetPermissonVu;
import com.ralvalor.scservice.presenter.view.GetPermissisonView;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetPermissionPresenter extends ActivityPresenter<IGetPermissionsCommand, IGetPermissonVu> implements IGetPermissionsCommand {

    private OpenPowerDialogAdapter openPowerDialogAdapter = null;

    private static final String CONTACTS = "contacts";

    private static final int SHOW_DIALOG = 0;

    private static final int DISSMISS_DIALOG = 1;

    private static final String REQUEST_ALL = "request_all";

    private static final String SMS = "sms";

    private BindIdentifyDialog commonDialog;

    private PermissionBean permissionBean = null;

    private LoadingDialog loadingDialog;

    /**
     * The permission names of the current request round; rebuilt by initDatas and read by
     * isRequestContacts to tell which round just finished.
     */
    private List<String> permissons = null;

    /**
     * Cleared by judgeStates when it finds a denied permission; the shown code never sets it back
     * to true.
     */
    private boolean isAllOpen = true;

    private List<OpenPowerBean> openPowerBeanList;

    /**
     * The fixed list of all six permissions that onResume uses to refresh the rows, separate from
     * the per-round permissons list.
     */
    private List<String> permissionList;

    private Map<String, Boolean> permissionState;

    @Override
    protected Class<? extends IGetPermissonVu> getVuClass() {
        return GetPermissisonView.class;
    }

    @Override
    protected void breBindView(Bundle savedInstanceState) {
        super.breBindView(savedInstanceState);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Builds the full six-permission list, SMS names first, so the initial rows and button
        // state cover both groups.
        initDatas(REQUEST_ALL);
        initBeanList(permissons);
        if (judgeStates(permissons)) {
            getVu().setBeginCheck();
        } else {
            getVu().setButtonOpenAll();
        }
        openPowerDialogAdapter = new OpenPowerDialogAdapter(this, openPowerBeanList);
        getVu().setAdapter(openPowerDialogAdapter);
        openPowerDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces permissons with a new list and rebuilds permissionBean from it. SMS gives the three
     * SMS names, CONTACTS gives the two contact names plus READ_PHONE_STATE, and REQUEST_ALL gives
     * all six, SMS first. Any other type leaves the list empty.
     */
    private void initDatas(String type) {
        permissons = new ArrayList<>();
        if (type.equals(SMS) || type.equals(REQUEST_ALL)) {
            permissons.add(Manifest.permission.READ_SMS);
            permissons.add(Manifest.permission.SEND_SMS);
            permissons.add(Manifest.permission.RECEIVE_SMS);
        }
        if (type.equals(REQUEST_ALL) || type.equals(CONTACTS)) {
            permissons.add(Manifest.permission.READ_CONTACTS);
            permissons.add(Manifest.permission.WRITE_CONTACTS);
            permissons.add(Manifest.permission.READ_PHONE_STATE);
        }
        permissionBean = new PermissionBean(permissons, 2);
    }


    /**
     * Stores the row models in openPowerBeanList as well as returning them; the update methods and
     * the adapter read that field.
     */
    private List<OpenPowerBean> initBeanList(List<String> permissions) {
        openPowerBeanList = PermissionUtil.getPermissionStateList(GetPermissionPresenter.this, permissions);
        return openPowerBeanList;
    }

    PermissionUtil.OnPermissionListener permissionListener = new PermissionUtil.OnPermissionListener() {
        @Override
        public void onPermissionGranted() {

            LogUtil.getUtils().d("onPermissionGranted");

            // After the SMS round permissons starts with READ_SMS, so this false branch marks the
            // SMS rows and starts the contacts round with the same listener. When that round is
            // granted, permissons starts with READ_CONTACTS and the flow ends by enabling the
            // start button.
            if (isRequestContacts()) {
                getVu().setBeginCheck();
                LogUtil.getUtils().d("onPermissionGranted true");
                updateListAfterRequestContactPermissions();
            } else {
                LogUtil.getUtils().d("onPermissionGranted false");
                updateListAfterRequestSmsPermissions();
                initDatas(CONTACTS);
                PermissionUtil.requestPermissions(GetPermissionPresenter.this, permissionBean, permissionListener);
            }
        }

        @Override
        public void onPermissionDenied(String permissionName) {
            LogUtil.getUtils().d("onPermissionDenied");
            createCommonDialog(R.string.some_powers_has_forbid, R.string.some_powers_has_forbid_content, R.string.update_cancel,
                    R.string.open_power, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消
                            finish();
                            commonDialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commonDialog.dismiss();
                            // Positive button: starts the request chain again from the SMS round.
                            openPower();
                        }
                    });
        }

        @Override
        public void onPermissionDeniedAlways(String permissionName) {
            LogUtil.getUtils().d("onPermissionDeniedAlways");

            createCommonDialog(R.string.can_not_open_power_title, R.string.can_not_open_power_content, R.string.text_cancel,
                    R.string.can_not_open_power_right_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commonDialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commonDialog.dismiss();
                            // 跳转到系统的权限管理页面
                            Utils.getAppDetailSettingIntent(GetPermissionPresenter.this);
                        }
                    });
        }
    };


    /**
     * True when the current round is empty or begins with READ_CONTACTS; a round from
     * initDatas(SMS) or REQUEST_ALL begins with READ_SMS and so counts as the SMS round.
     */
    private boolean isRequestContacts() {
        return permissons == null || permissons.size() <= 0 || permissons.get(0).equals(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Marks as granted every row whose display name contains the localized SMS label, then pushes
     * the list to the adapter. Matching depends on the row names built by PermissionUtil
     * containing that resource text.
     */
    private void updateListAfterRequestSmsPermissions() {
        for (OpenPowerBean openPowerBean : openPowerBeanList) {
            if (openPowerBean.getPowerName().contains(getResources().getString(R.string.sms_message))) {
                openPowerBean.setResId(R.drawable.ic_yes);
            }
        }
        openPowerDialogAdapter.setData(openPowerBeanList);
    }

    /**
     * Same as the SMS update, but it matches rows on the localized contacts label.
     */
    private void updateListAfterRequestContactPermissions() {
        for (OpenPowerBean openPowerBean : openPowerBeanList) {
            if (openPowerBean.getPowerName().contains(getResources().getString(R.string.contacts))) {
                openPowerBean.setResId(R.drawable.ic_yes);
            }
        }
        openPowerDialogAdapter.setData(openPowerBeanList);
    }


    /**
     * Re-reads all six permission states on each resume, so changes made in system settings show
     * up in the rows and in the button choice. It needs openPowerDialogAdapter, which is created
     * in onBindView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_SMS);
        permissionList.add(Manifest.permission.SEND_SMS);
        permissionList.add(Manifest.permission.RECEIVE_SMS);
        permissionList.add(Manifest.permission.READ_CONTACTS);
        permissionList.add(Manifest.permission.WRITE_CONTACTS);
        permissionList.add(Manifest.permission.READ_PHONE_STATE);

        initBeanList(permissionList);
        if (judgeStates(permissionList)) {
            getVu().setBeginCheck();
        } else {
            getVu().setButtonOpenAll();
        }
        openPowerDialogAdapter.setData(openPowerBeanList);
    }

    /**
     * Stores the new dialog in commonDialog, which is the instance the button listeners dismiss.
     * Touching outside the dialog does not close it, so the user has to pick a button.
     */
    private void createCommonDialog(int title, int message, int negativeBtn, int positiveBtn,
                                    DialogInterface.OnClickListener negativeButtonListener, DialogInterface.OnClickListener positiveOnclickListener) {
        commonDialog = new BindIdentifyDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, positiveOnclickListener)
                .setNegativeButton(negativeBtn, negativeButtonListener).create();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    public void openPower() {
        // initDatas already builds permissionBean for the SMS round; the request is then routed
        // through permissionListener, which chains the contacts round.
        initDatas(SMS);
        permissionBean = new PermissionBean(permissons, 2);
        PermissionUtil.requestPermissions(GetPermissionPresenter.this, permissionBean, permissionListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.getUtils().d("onRequestPermissionsResult");
        // Hands the system result to PermissionUtil together with the bean of the round in flight,
        // so permissionBean must still match the last request.
        PermissionUtil.onRequestPermissionsResult(
                GetPermissionPresenter.this, requestCode, permissionListener, permissionBean);
    }

    @Override
    public void requestPermission() {
        openPower();
    }

    /**
     * The loading dialog ignores outside touches but can still be cancelled with the back key.
     */
    private void buildLoadingDialog() {
        loadingDialog = new LoadingDialog(GetPermissionPresenter.this);
        loadingDialog.showLoading();
        loadingDialog.setContent(getResources().getString(R.string.begin_check));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * Sends an action-only broadcast inside this app through LocalBroadcastManager.
     */
    private void sendLocalBroadcastReceiver(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and clears handler; the worker thread in checkOverCard checks
        // handler for null before sending.
        if (null != handler) {
            handler.removeMessages(SHOW_DIALOG);
            handler.removeMessages(DISSMISS_DIALOG);
            handler = null;
        }
    }

    @Override
    public void checkOverCard() {
        final ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(this);
        // A cover chip already recorded in local data skips the read and goes straight to the main
        // screen.
        if(chipIsExistBean.isCoverChipExist()){
            // 返回主页，不用显示数据的卡
            MainActivity.Companion.startMainActivity(this);
            finish();
            return;
        }
        buildLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1 获取特殊的芯片
                Pair<Integer, List<SafeChipDetail>> chip = ChipOperate.getChip(GetPermissionPresenter.this, 8);
                if(chip.first == 0){
                    List<SafeChipDetail> chipList = chip.second;
                    if(chipList.size() > 0){
                        SafeChipDetail chipDetail = chipList.get(0);
                        if(chipDetail != null){

                            List<SafeChipDetail> chipParams = chipIsExistBean.getChipParams();
                            if(chipParams != null && chipParams.size() > 0){
                                boolean isReplace = false;
                                // Replaces every stored entry of chipType 8 with the new detail
                                // and appends it only when none matched. For example, stored types
                                // [4, 8] become [4, new], while [4] becomes [4, new] as well.
                                for(int i = 0; i < chipParams.size(); i++){
                                    SafeChipDetail storedDetail = chipParams.get(i);
                                    if(storedDetail.chipType == 8){
                                        chipParams.set(i, chipDetail);
                                        isReplace = true;
                                    }
                                }
                                if(!isReplace){
                                    chipParams.add(chipDetail);
                                }
                            } else if(chipParams == null){
                                chipParams = new ArrayList<SafeChipDetail>();
                                chipParams.add(chipDetail);
                            } else if(chipParams.size() == 0){
                                chipParams.add(chipDetail);
                            }

                            //获取到了芯片信息，则将其本地化
                            chipIsExistBean.setChipParams(chipParams);
                            chipIsExistBean.setCoverChipExist(true);
                            String jsonValue = GsonUtil.getInstance().objectToJson(chipIsExistBean);
                            SharedPreferencesUtil.saveChipParam(GetPermissionPresenter.this, jsonValue);

                            //对于语言选择中界面使用，首次进入则显示该界面
                            SharedPreferencesUtil.saveWhichStartLanguageSettingActivity(GetPermissionPresenter.this, "MainFragmentPresenter");

                            Message message = Message.obtain();
                            message.what = DISSMISS_DIALOG;
                            if(null != handler){
                                // The loading dialog is dismissed through the handler rather than
                                // here, because this code is still on the worker thread.
                                handler.sendMessage(message);
                            }

                            //增加超级加密应用
                            sendLocalBroadcastReceiver("add_overcard_fragment");
                            // 跳转到主页
                            MainActivity.Companion.startMainActivity(GetPermissionPresenter.this);
                            finish();
                        } else {
                            Message message = Message.obtain();
                            // A null first entry, an empty list and a non-zero status each lead to
                            // SHOW_DIALOG, which offers a retry.
                            message.what = SHOW_DIALOG;
                            if(null != handler){
                                handler.sendMessage(message);
                            }
                        }

                    } else {
                        Message message = Message.obtain();
                        message.what = SHOW_DIALOG;
                        if(null != handler){
                            handler.sendMessage(message);
                        }

                    }

                } else {
                    Message message = Message.obtain();
                    message.what = SHOW_DIALOG;
                    if(null != handler){
                        handler.sendMessage(message);
                    }

                }

            }
        }).start();

    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the presenter;
     * messages from the worker thread are therefore handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG:
                    loadingDialog.dismissLoading();
                    createCommonDialog(
                            R.string.can_not_check_over_card, R.string.can_not_check_over_card_content, R.string.update_cancel,
                            R.string.nochip_button_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 取消
                                    commonDialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    commonDialog.dismiss();
                                    // Retry runs the whole check again, including the early exit
                                    // and a new loading dialog.
                                    checkOverCard();
                                }
                            });
                    break;
                case DISSMISS_DIALOG:
                    loadingDialog.dismissLoading();
                    break;
            }

        }
    };


    /**
     * Also stores the full state map in permissionState. It returns false at the first denied
     * entry and true for an empty map.
     */
    private boolean judgeStates(List<String> permissons) {
        permissionState = PermissionUtil.getPermissionState(this, permissons);
        for (Map.Entry<String, Boolean> entry : permissionState.entrySet()) {
            if (!entry.getValue()) {
                isAllOpen = false;
                return false;
            }
        }
        return true;
    }


    /**
     * Maps a granted flag to the tick icon and anything else to the cross icon.
     */
    private int getResId(boolean isopen) {
        if (isopen) {
            return R.drawable.ic_yes;
        } else {
            return R.drawable.ic_no;
        }
    }

    /**
     * The presenter acts as its own command object for the view.
     */
    @Override
    protected IGetPermissionsCommand getCommand() {
        return this;
    }
}
