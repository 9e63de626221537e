/*
 * Runs the app's launch screen: it checks for safe chips and the cards holding them, activates the
 * onboard chip if needed, and then opens MainActivity. onBindView registers a local broadcast
 * receiver for card-removal events. It then starts check() at once, or after the storage and
 * phone-state permissions are granted. check() runs on a worker thread: it reads every safe card
 * from ChipServiceManager, records per-type presence and ids in fields and in chipIsExistBean,
 * compares the TF and cover card ids with stored ones, activates the chip and uploads its
 * certificate, and finally schedules navigation 1300 ms later. The worker never touches the UI; it
 * posts Messages to the main-thread handler, whose handleMessageOper shows toasts, error dialogs
 * or the retry button. The isTfOut and isOverCardOut flags, set by the receiver, cancel that
 * pending navigation.
 */
package com.ralvalor.scservice.presenter.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.permission.PermissionUtil;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.ChipIsExistBean;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.scservice.ibkey.IBKeyUtil;
import com.ralvalor.scservice.presenter.command.NewSplashScreenCommand;
import com.ralvalor.scservice.presenter.ui.NewSplashScreenVu;
import com.ralvalor.scservice.presenter.view.NewSplashScreenView;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.PropertyUtil;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservie_data.repository.v1.ActivateSafeKeyImp;
import com.ralvalor.soc.certupload.CertUploadManager;

import java.util.List;

/**
 * 功能：开屏页
 */
public class SplashScreenPresener extends ActivityPresenter<NewSplashScreenCommand, NewSplashScreenVu> implements NewSplashScreenCommand {
    /**
     * Message code posted when the chip-service query fails; the handler only shows the retry
     * button.
     */
    private static final int TYPE_SHOW_RETRY_BTN = 1530;
    /**
     * Value of the second member of the activation-state pair that means the chip is not activated
     * yet; any other value is treated as already activated.
     */
    private static final int HAS_NO_JIHUO = -99;
    //最原始的flag为0代表激活成功(无异常的错误码)
    private static final int FLAG_SUCCESS = 0;
    /**
     * 网络请求出错,或者无网络
     */
    private static final int FLAG_ACTIVATE_ERROR_NO_NET = 1;
    /**
     * Message carrying an activation result code as a boxed Integer in obj; FLAG_SUCCESS or one of
     * the negative server codes.
     */
    private static final int PINROLE = 17; //激活芯片
    /**
     * Message carrying a string resource id as a boxed Integer in obj.
     */
    private static final int TOAST = 18; //toast
    /**
     * Message carrying a certificate upload result code in arg1 rather than obj.
     */
    private static final int MSG_TYPE_UPLOAD_CERT = 19;
    /**
     * Set on the main thread by the broadcast receiver when a card is pulled out, and cleared by
     * tryAgin; the delayed navigation runnable checks both flags and does nothing if either is
     * true.
     */
    private boolean isTfOut;
    private boolean isOverCardOut;
    /**
     * Derived in hanlerDelayed from the size of the Bluetooth key list.
     */
    boolean isBlueToothExist;
    private boolean isCoverCardExist;
    /**
     * The two change flags become true in checkCoverCard and checkTfCard when the stored id
     * differs from the detected one; isChanged combines them into isChipChanged.
     */
    private boolean isCoverCardChanged;
    private boolean isTfChanged;
    private boolean isChipExist;
    private boolean isChipChanged;
    private boolean isVHSMExist;
    private ChipIsExistBean chipIsExistBean;
    private BroadcastReceiver broadcastReceiver;
    private BaseErrorDialog baseErrorDialog;
    private boolean isTfExist;
    /**
     * When true, onStop starts this activity again; onDestroy sets it back to false.
     */
    private boolean isTryAgin; //重试
    /**
     * Created along with the activity, so it is bound to the main looper. Every message that
     * check() posts from its worker thread goes through handleMessageOper, which keeps all view
     * work on the UI thread. The delayed navigation runnable is also queued here.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMessageOper(msg);
        }
    };
    /**
     * Ids of the detected chips by type; initChipStatus resets them to empty strings and refills
     * them on each check, so a type that is absent leaves its id empty.
     */
    String chipId = "";
    String tfId = "";
    String coverId = "";
    String VHSMId = "";
    /**
     * Request code for the combined storage and phone-state request; onRequestPermissionsResult
     * only acts on this code.
     */
    private static final int REQUEST_CODE_STORAGE = 1212;
    private BindIdentifyDialog commonDialog;

    @Override
    protected Class<? extends NewSplashScreenVu> getVuClass() {
        // View implementation class that the presenter uses for its Vu.
        return NewSplashScreenView.class;
    }

    @Override
    protected NewSplashScreenCommand getCommand() {
        // The presenter implements NewSplashScreenCommand itself, so view callbacks such as
        // startCheck and checkPermission are handled by the methods below.
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        chipIsExistBean = new ChipIsExistBean();
        NotificationUtil.dismissNotification(this);
        registBraodcastReceiver();
        // Chip checking starts here only when getCosUpdateResult() returns -1 and the stored
        // permission-dialog state is not "show"; otherwise onBindView starts no check and requests
        // no permission.
        if(AndroidApplicationDelegate.getInstance().getCosUpdateResult() == -1){
            if (!isShowDialog()) {
                // With both permissions already granted the check starts now; otherwise the
                // request is made, and check() runs later from onStoragePermissionGrant if storage
                // is granted.
                if (isGrantedPermission()) {
                    check();
                } else {
                    checkPermission();
                }
            }
        }
        //只需在启动页注入一下
        SocCloudApi socCloudApi = SocCloudApi.getInstance();
        ((AndroidApplication) getApplicationContext()).getiApplication2Component().inject(socCloudApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isTryAgin = false;
        // Drops any pending navigation runnable and undelivered worker messages, so none of them
        // run against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        // Matches the registration in registBraodcastReceiver on the same application-context
        // manager.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Relaunches the splash activity whenever it stops while the retry flag is set.
        if (isTryAgin) {
            startActivity(new Intent(SplashScreenPresener.this, SplashScreenPresener.class));
        }
    }

    private void registBraodcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The two actions mark which card was removed. Both show the retry button and block the
        // pending navigation through the flags.
        intentFilter.addAction("msg_progress_key");
        intentFilter.addAction("local_brrocastreceiver_sim_out_action");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("msg_progress_key".equals(intent.getAction())){
                    isTfOut = true;
                    //如果拨出,有异常
                    getVu().showButton();
                } else if ("local_brrocastreceiver_sim_out_action".equals(intent.getAction())) {
                    //如果拨出,有异常
                    isOverCardOut = true;
                    getVu().showButton();
                }
            }
        };
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private boolean isShowDialog() {
        // The literal is the receiver of equals, so a null stored state gives false instead of
        // throwing.
        return "show".equals(SharedPreferencesUtil.readPermissionDialogShowState(SplashScreenPresener.this));
    }


    @Override
    public void startCheck() {
        // Called by the view through the command interface; it runs the same check as the startup
        // path.
        check();
    }

    /**
     * Clears the card-removal flags before checking again; otherwise the new check's navigation
     * runnable would still return early.
     */
    public void tryAgin() {
        isTfOut = false;
        isOverCardOut = false;
        getVu().resumeGif();
        check();
    }

    /**
     * Runs on the worker thread at the end of a successful check. It stores the presence flags in
     * chipIsExistBean and saves the bean as JSON. Navigation is then posted to the main handler
     * with a 1300 ms delay.
     */
    private void hanlerDelayed(final boolean isSimExit, final boolean isTfExits, final boolean isCoverCardExists, boolean isVHSMExit) {
        chipIsExistBean.setChipExist(isSimExit);
        chipIsExistBean.setTfExist(isTfExits);
        chipIsExistBean.setCoverChipExist(isCoverCardExists);
        chipIsExistBean.setVHSMExist(isVHSMExit);
        // A key list of size 0 means no Bluetooth key exists; one or more keys sets the flag to
        // true.
        if (IBKeyUtil.getBluetoothKeyUtil().getAllBluetoothKey(this).size() <= 0) {
            isBlueToothExist = false;
            chipIsExistBean.setBlueToothExist(false);
        } else {
            isBlueToothExist = true;
            chipIsExistBean.setBlueToothExist(true);
        }
        // Computed before saveChipParam below writes the new bean to preferences.
        final boolean showPermission = isNeedShowPermissionGrantViewForCoverCard(this, isCoverCardExists);
        SharedPreferencesUtil.saveChipParam(this, GsonUtil.getInstance().objectToJson(chipIsExistBean));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A card removed during the 1300 ms delay cancels navigation; the receiver has
                // already shown the retry button.
                if (isTfOut || isOverCardOut) {
                    return;
                }
                Intent intent = new Intent(SplashScreenPresener.this, MainActivity.class);
                // The cover-card permission result reaches MainActivity as the show_permission
                // boolean extra.
                intent.putExtra("show_permission", showPermission);
                startActivity(intent);
                //跳转到下一页的时候,finish这一页
                finish();
            }
        }, 1300);
    }

    /**
     * Forwards its arguments unchanged to hanlerDelayed.
     */
    private void hanlerChipAndtf(boolean isSimExit, boolean isTfExits, boolean isCoverCardExists, boolean isVHSMExit) {
        hanlerDelayed(isSimExit, isTfExits, isCoverCardExists, isVHSMExit);
    }

    /**
     * Runs on the main thread for every message that check() and its helpers post.
     */
    private void handleMessageOper(Message msg) {
        switch (msg.what) {
            case PINROLE://激活
                // The sender boxed an int into obj, so this cast unboxes it.
                final int flag = (int) msg.obj;
                // On success this only hides the retry button; navigation is scheduled separately
                // by the worker through hanlerDelayed.
                if (FLAG_SUCCESS == flag) {
                    LogUtil.getUtils().d("激活成功");
                    getVu().dissmissButton();
                } else {
                    // Each failure branch maps a server result code to a specific message and
                    // shows the retry button.
                    if (-10025 == flag) {
                        getVu().showButton();
                        //当前芯片不在基础数据库中
                        ToastCommon.makeText(this, getString(R.string.msg_dev_info_not_in_basedb));
                    } else if (-10024 == flag) {
                        getVu().showButton();
                        ToastCommon.makeText(this, R.string.network_server_exception);
                    } else if (-10018 == flag || -10019 == flag
                            || -10021 == flag || -10022 == flag) {
                        getVu().showButton();
                        ToastCommon.makeText(this, getString(R.string.server_busy));
                    } else if (-10023 == flag) {
                        //激活失败，请校准系统时间后再试
                        ToastCommon.makeText(this, getString(R.string.msg_activate_error_by_time));
                        getVu().showButton();
                    } else if (-10026 == flag) {
                        //当前客户信息没有购买license
                        ToastCommon.makeText(this, R.string.active_no_license);
                        getVu().showButton();
                    } else if (-10033 == flag) {
                        //芯片在有效期外
                        ToastCommon.makeText(this, getString(R.string.active_chip_time_limited));
                        getVu().showButton();
                    } else if (-10034 == flag) {
                        //芯片在黑名单上
                        ToastCommon.makeText(this, getString(R.string.active_chip_in_blacklist));
                        getVu().showButton();
                    } else if (-10032 == flag) {
                        //芯片证书对应信息不存在
                        ToastCommon.makeText(this, getString(R.string.active_chip_cert_info_not_exist));
                        getVu().showButton();
                    } else if (FLAG_ACTIVATE_ERROR_NO_NET == flag) {
                        getVu().showButton();
                        ToastCommon.makeText(this, getString(R.string.net_disconnected_text));
                    } else {
                        //激活失败
                        getVu().showButton();
                        // Codes with no specific branch are appended to the generic text with a
                        // closing bracket; for example, flag -10040 shows the active_failed text
                        // followed by "-10040]".
                        ToastCommon.makeText(this, getString(R.string.active_failed) + flag + "]");
                    }
                }
                break;
            case TOAST:
                // obj holds a string resource id, so the int overload of makeText is used.
                ToastCommon.makeText(this, (int) msg.obj);
                break;
            case TYPE_SHOW_RETRY_BTN:
                getVu().showButton(); //显示按钮,用户执行该逻辑
                break;
            case MSG_TYPE_UPLOAD_CERT:
                // The upload result code travels in arg1.
                handleUploadCertRes(msg.arg1);
                break;
        }
    }

    /**
     * Starts from the generic upload-error text, and specific codes replace it. The final text is
     * "message(code)"; for example, res -1012 gives the expired-certificate text followed by
     * "(-1012)". Code 20027, posted when no upload URI is configured, keeps the generic text.
     */
    private void handleUploadCertRes(int res) {
        LogUtil.getUtils().d("uploadCertInfo -- handleUploadCertRes: " + res);
        String msg = getString(R.string.msg_upload_cert_err);
        if (res == -1001) {
            msg = getString(R.string.msg_upload_cert_err_no_readPhoneState_permission);
        } else if (res == -1002) {
            msg = getString(R.string.msg_upload_cert_err_imei_invalid);
        } else if (res == -1008) {
            msg = getString(R.string.msg_upload_cert_no_power);
            // The IMEI is read only when READ_PHONE_STATE is granted and the telephony service
            // exists; otherwise the message ends with "(IMEI:)".
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && telManager != null) {
                imei = telManager.getDeviceId();
            }
            msg += ("(IMEI:" + imei + ")");
        } else if (res == -1011) {
            msg = getString(R.string.msg_Certificate_Not_Yet_Valid);
        } else if (res == -1012) {
            msg = getString(R.string.msg_Certificate_Expired_Exception);
        }
        // Code -1007 is replaced by the network-exception text only when the device is offline;
        // when online it keeps the generic text.
        if (res == -1007 && !Utils.isNetworkConnected(getApplicationContext())) {
            msg = getString(R.string.network_exception);
        }

        showErrorDialog(String.format("%s(%d)", msg, res));

        // Every upload failure leaves the retry button visible behind the dialog.
        getVu().showButton();
    }

    private void showErrorDialog(String msg) {
        // The dialog is kept in a field so that the button listener can dismiss it.
        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(this)
                .setContent(msg)
                .setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseErrorDialog.dismiss();
                    }
                })
                .create();
        baseErrorDialog.show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash screen; every other key returns
        // false without calling super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }

    private void handlerToast(int res) {
        // Lets a worker thread request a toast by posting a resource id to the main handler.
        Message msg = Message.obtain();
        msg.what = TOAST;
        msg.obj = res;
        handler.sendMessage(msg);
    }

    /**
     * 根据控件是否存在而且是否相同判断
     */
    private void isChanged(final String tfId, String coverCardId) {
        // Either a TF card change or a cover card change marks the chip set as changed.
        if (isCoverCardChanged || isTfChanged) {
            isChipChanged = true;
        }
        chipIsExistBean.setChipChanged(false);
        // The detected ids of changed cards are saved as the new stored values, so the next launch
        // compares against them.
        if (isCoverCardChanged) {
            SharedPreferencesUtil.saveCoverCardInfo(this, coverCardId);
        }
        if (isTfChanged) {
            SharedPreferencesUtil.saveTfID(this, tfId);
        }
    }

    private void check() {
        // The whole check runs off the main thread because the chip queries, activation and
        // certificate upload are blocking calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper, so code it calls can create a Handler on this
                // thread without throwing.
                Looper.prepare();
                String chipType = "";
                // The first member is a result code (FLAG_SUCCESS means the query worked) and the
                // second is the list of detected cards.
                Pair<Integer, List<SafeChipDetail>> allSafeCard = ChipServiceManager.Companion.getInstance().getAllSafeCard();
                int result = allSafeCard.first;
                if (result == FLAG_SUCCESS) {
                    List<SafeChipDetail> chipParams = allSafeCard.second;
                    LogUtil.getUtils().d("chipParamsSize: " + chipParams.size());
                    // An empty list means no safe chip at all: the stored ids are left unchanged
                    // and the app moves on with every presence flag false.
                    if (chipParams.size() == 0) {
                        isChanged("", "");
                        hanlerChipAndtf(false, false, false, false);
                        return;
                    } else {
                        // The order matters here: initChipStatus fills the ids and flags, the
                        // stored ids are compared, isChanged saves changes, and the onboard chip
                        // is then activated. Navigation happens only if activation does not return
                        // false.
                        initChipStatus(chipParams);
                        boolean exeUploadCer = Utils.isExeUploadCer(getApplicationContext());
                        if(isCoverCardExist) {
                            checkCoverCard();
                        }
                        if(isTfExist) {
                            checkTfCard();
                        }
                        isChanged(tfId, coverId);
                        if (isChipExist) {
                            if(!handleOnboardChip(exeUploadCer)) return;
                        }
                        hanlerChipAndtf(isChipExist, isTfExist, isCoverCardExist, isVHSMExist);
                        return;
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = TYPE_SHOW_RETRY_BTN;
                    // chipType is still empty here, and the TYPE_SHOW_RETRY_BTN case never reads
                    // obj.
                    msg.obj = chipType;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取安全芯片激活状态
     * @param isExe 是否上报证书
     * @return boolean--是否继续执行 true-继续；false-不再执行
     */
    private boolean handleOnboardChip(boolean isExe) {
        // first is a status code and second is the activation state (HAS_NO_JIHUO when not yet
        // activated). A non-zero status is shown to the user through PINROLE and stops the flow.
        Pair<Integer, Integer> activeResultPair = ChipOperate.getChipActiveStateCode(this, chipId);
        if (FLAG_SUCCESS != activeResultPair.first) {
            LogUtil.getUtils().d("chipActiveStateCode: " + activeResultPair.first);

            Message msg = Message.obtain();
            msg.what = PINROLE;
            msg.obj = activeResultPair.first;
            handler.sendMessage(msg);
            return false;
        }

        if (HAS_NO_JIHUO != activeResultPair.second) {
            //已经激活
            LogUtil.getUtils().d( "已经激活");
            // An already activated chip uploads its certificate only when isExe is true; an upload
            // failure posts its own message and stops navigation.
            if (isExe) {
                //上报证书信息
                if (!uploadCert()) {
                    return false;
                }
            }
        } else {
            //还没有激活,那么就去激活
            LogUtil.getUtils().d("没有激活去激活");
            // Activation needs the network, so being offline is reported as
            // FLAG_ACTIVATE_ERROR_NO_NET and stops the flow.
            if (!Utils.isNetworkConnected(this)) {
                Message msg = Message.obtain();
                msg.what = PINROLE;
                msg.obj = FLAG_ACTIVATE_ERROR_NO_NET;
                handler.sendMessage(msg);
                return false;
            } else {
                ActivateSafeKeyImp activateSafeKey = new ActivateSafeKeyImp(this);
                // Blocking activation on the worker thread; 0 means success. The certificate
                // upload runs before the PINROLE result is posted, so an upload failure shows only
                // the upload error dialog, and the success message is never sent.
                int flag = activateSafeKey.handleActivate();
                //激活成功:
                if(isExe && flag == 0) {
                    //激活成功之后，上报证书信息
                    if (!uploadCert()) {
                        return false;
                    }
                }
                Message msg = Message.obtain();
                msg.what = PINROLE;
                msg.obj = flag;
                handler.sendMessage(msg);
                // A non-zero activation flag has already been reported above; returning false
                // skips navigation.
                if(flag != 0){
                    return false; //激活失败直接返回
                }
            }
        }
        return true;
    }

    /**
     * Resets all flags and ids, then sorts each card by chipType: 1 is the onboard chip, 2 the TF
     * card, 8 the cover card (counted only when Utils.isPermissionLacked() is false) and 32 the
     * VHSM (counted only when its permission is granted). Other types are ignored, and when two
     * entries share a type, the last one wins. For example, types [1, 8] with the permission
     * lacking give isChipExist true and isCoverCardExist false.
     */
    private void initChipStatus(List<SafeChipDetail> chipParams) {
        isChipExist = false;
        isTfExist = false;
        isCoverCardExist = false;
        isVHSMExist = false;
        chipId = "";
        tfId = "";
        coverId = "";
        VHSMId = "";
        chipIsExistBean.setChipParams(chipParams);
        for (int i = 0; i < chipParams.size(); i++) {
            LogUtil.getUtils().d("chipParams.get(i).chipType: " + chipParams.get(i).chipType);
            if (1 == chipParams.get(i).chipType) {
                chipId = chipParams.get(i).chipCardId;
                chipIsExistBean.setChipId(chipId);
                isChipExist = true;
            } else if (2 == chipParams.get(i).chipType) {
                isTfExist = true;
                tfId = chipParams.get(i).chipCardId;
                chipIsExistBean.setTfId(tfId);
            } else if (8 == chipParams.get(i).chipType) {
                boolean is_Allow_Permission_Cover_Chip_Success = !Utils.isPermissionLacked();
                if (is_Allow_Permission_Cover_Chip_Success) {
                    isCoverCardExist = true;
                    coverId = chipParams.get(i).chipCardId;
                    chipIsExistBean.setCoverChip(coverId);
                }
            } else if (32 == chipParams.get(i).chipType) {
                boolean is_VHSM_Allow_Permission_Success = Utils.isVHSMPermissionGrant(this);
                if (is_VHSM_Allow_Permission_Success) {
                    isVHSMExist = true;
                    VHSMId = chipParams.get(i).chipCardId;
                    chipIsExistBean.setVhsmId(VHSMId);
                }
            }
        }
        chipOperInit();
    }

    /**
     * 上报证书
     */
    private boolean uploadCert() {
        // The upload URI comes from a bundled properties file. An empty or null value posts code
        // 20027 and skips the upload.
        String uri = PropertyUtil.getProperties(this, "cert_upload_config.properties", "cert_upload_uri");
        if (TextUtils.isEmpty(uri)) {
            Message msg = Message.obtain();
            msg.what = MSG_TYPE_UPLOAD_CERT;
            msg.arg1 = 20027;
            handler.sendMessage(msg);
            return false;
        }
        CertUploadManager certUploadManager = new CertUploadManager
                .Builder()
                .build(this, uri);
        // Blocking upload; any non-zero code goes to handleUploadCertRes, which maps it to a
        // message.
        int resultCode = certUploadManager.uploadCert();
        if(resultCode != 0){
            Message msg = Message.obtain();
            msg.what = MSG_TYPE_UPLOAD_CERT;
            msg.arg1 = resultCode;
            handler.sendMessage(msg);
            return false;
        }
        return true;
    }

    private void chipOperInit() {
    }

    private void checkTfCard() {
        // A null stored id marks the first run, and the current id is saved. A different id marks
        // a change and clears data keyed by the old id. The same id does nothing.
        String tfIdString = SharedPreferencesUtil.readTfId(this);
        if (tfIdString == null) {
            //第一次开启应用,保存这一次的TF
            SharedPreferencesUtil.saveTfID(this, tfId);
        } else {
            //判断TF卡是否发生变化,如果发现改变了,直接就把本地用户保存的数据清楚,
            if (!tfIdString.equals(tfId)) {
                isTfChanged = true;
                clearSavedData(tfIdString);
            }
        }
    }

    private void checkCoverCard() {
        String coverCardInfo = SharedPreferencesUtil.getCoverCardInfo(this);
        // For the cover card, first run is signalled by an empty stored string, not null.
        if (coverCardInfo.equals("")) {
            //第一次开启应用,保存这一次的COVERCARD信息
            SharedPreferencesUtil.saveCoverCardInfo(this,coverId);
        } else {
            if (!coverCardInfo.equals(coverId)) {
                isCoverCardChanged = true;
                //盖板卡发生变化,清除之前的数据
                clearSavedData(coverCardInfo);
            }
        }
    }

    /**
     * 清除之前与芯片相关的本地保存的数据.
     */
    private void clearSavedData(String chipId) {
        // The chipId parameter is the old stored card id and hides the field of the same name.
        // Unlock and reset USNs are cleared, and the binding phone is set to "not_find" under that
        // id.
        SharedPreferencesUtil.saveUnLockUSN(this, chipId, "");
        SharedPreferencesUtil.saveResetUSN(this, chipId, "");
        SharedPreferencesUtil.saveBindingPhoneNum(this, "not_find", chipId);//让用户重新去绑定
    }

    @Override
    public void checkPermission() {
        // Both permissions are requested in one system dialog; the answer arrives in
        // onRequestPermissionsResult with REQUEST_CODE_STORAGE.
        if(!isGrantedPermission()) {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            }, REQUEST_CODE_STORAGE);
        }

    }

    private void showWhyPermission() {
        // Both buttons finish the activity; the positive one first opens the app's settings page
        // so the user can grant storage manually.
        commonDialog = new BindIdentifyDialog.Builder(this)
                .setTitle(R.string.can_not_open_power_title)
                .setMessage(R.string.can_not_open_sdcard_permission)
                .setPositiveButton(R.string.can_not_open_power_right_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        Utils.getAppDetailSettingIntent(SplashScreenPresener.this);
                        finish();
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                        finish();
                    }
                }).create();
        // Touching outside and pressing back cannot dismiss it, so the user must choose one of the
        // two buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_CODE_STORAGE:
                // Only the WRITE_EXTERNAL_STORAGE entry decides the outcome; the READ_PHONE_STATE
                // result is not examined here.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        onStoragePermissionGrant(grantResults[i]);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * SD卡权限请求结果
     */
    private void onStoragePermissionGrant(int result) {
        // Granted starts the check. A denial with "don't ask again" shows the explanation dialog,
        // and a plain denial just closes the splash screen.
        if (result == PackageManager.PERMISSION_GRANTED) {
            check();
        } else {
            if (PermissionUtil.hasAlwaysDeniedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 拒绝并且勾选了“不再提示”
                showWhyPermission();
            } else {
                finish();
            }
        }
    }

    // 是否已经赋予权限
    @Override
    public boolean isGrantedPermission() {
        // Both permissions must be granted; one missing gives false.
        return PermissionUtil.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);
    }

    private boolean isNeedShowPermissionGrantViewForCoverCard(Context context, boolean isCoverCardExist) {
        try {
            ChipIsExistBean chipIsExistBean = Utils.getChipIsExistBean(context);
            // True only when the saved bean says a cover chip existed, this check found none, and
            // Utils.isPermissionLacked() reports a missing permission. Any exception, such as a
            // missing saved bean, gives false.
            if (chipIsExistBean.isCoverChipExist() && !isCoverCardExist) {
                boolean showCoverPermission = Utils.isPermissionLacked();
                if (showCoverPermission) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void checkCosUpdate() {
    }
}
