/*
 * Runs a portrait camera scanner that starts decoding only once both a preview surface and the
 * camera permission are available, then routes each decoded text by the "function_flag" intent
 * extra to a backup, recovery, private-region recovery or USB key flow. The hasSurface and
 * isMethodRequires flags let the camera start from either surfaceCreated or onResume without
 * asking for permission twice. Most flows open a loading dialog and close it through a dismiss
 * listener that then shows the outcome, and failures resend a restart-preview message to the
 * decode handler after 2 seconds. The private-region flow starts each region's service with a
 * Messenger that replies to a handler on a separate Looper thread, and waits up to 2 seconds per
 * region on a CountDownLatch before choosing the next screen.
 */
package com.ralvalor.scservice.presenter.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.CaptureCommand;
import com.ralvalor.scservice.presenter.ui.CaptureVu;
import com.ralvalor.scservice.presenter.view.CaptureView;
import com.ralvalor.safekeyservice.model.zxing.camera.CameraManager;
import com.ralvalor.scservice.scan.decoding.CaptureActivityHandler;
import com.ralvalor.safekeyservice.model.zxing.decoding.InactivityTimer;
import com.ralvalor.safekeyservice.model.zxing.view.ViewfinderView;
import com.ralvalor.scservice.utils.BackupRestoreInfoUtil;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly,
 * shows feedback as the image processing is happening, and then overlays the
 * results when a scan is successful.
 */

public class CapturePresenter extends ActivityPresenter<CaptureCommand, CaptureVu> implements CaptureCommand, SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {

    /**
     * Values of the "function_flag" extra; onBindView and showResult compare the extra against
     * these to choose a flow.
     */
    public static final String FUNCTIONFLAG = "function_flag";
    public static final String BACKUP_TAG = "backup_tag";
    public static final String RECOVERY_TAG = "recovery_tag";
    public static final String UNLOCK_USBKEY_TAG = "unlock_usbkey_tag";
    public static final String PRIVATE_REGION_RECOVERY = "private_region_recovery_tag";
    /**
     * Created on first resume and reused afterwards; onPause closes the driver but keeps this
     * object.
     */
    CameraManager cameraManager;
    /**
     * Set by initCamera and cleared in onPause, so it is non-null only while the camera is open;
     * restartPreviewAfterDelay does nothing while it is null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide between
     * starting the camera directly and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Only ever set to null here, so CaptureActivityHandler always receives null for both this and
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Read from the launching intent in onBindView; the extra must be present, because a null
     * value throws at the first equals call.
     */
    private String whichFuantion;
    private SurfaceView surfaceView;
    private static final long VIBRATE_DURATION = 200L;

    private static final int RC_CAMERA_PERM = 123;

    /**
     * Set when the user denies the camera permission, so that the resume that follows the
     * permission dialog returns early instead of asking again straight away.
     */
    private boolean isUserRejectThisTime = false;

    /* 是否正在请求相机权限 */
    private boolean isMethodRequires = false;
    /**
     * Region list from the last getPrivateRegions lookup; null when that lookup failed.
     */
    List<RegionItem> regionItemList = null;
    /**
     * Ids of regions whose service gave no reply within 2 seconds; cleared at the start of each
     * lookup and sent to the next screen only when non-empty.
     */
    private ArrayList<Integer> regionIds = new ArrayList<>();
    /**
     * Assigned on MyThread once that thread has prepared its Looper; it stays null until then.
     */
    MyHandler myHandler = null;
    /**
     * Created with the presenter and started in onBindView; a Thread can be started only once, so
     * onBindView must run only once per instance.
     */
    MyThread myThread = new MyThread();
    /**
     * Set to 1 by MyHandler when a region service replies with a message whose what is 0.
     */
    private int result;

    @Override
    protected void onBindView(Bundle arguments) {
        super.onBindView(arguments);
        whichFuantion = getIntent().getStringExtra("function_flag");
        // Each flow except the USB key unlock registers this screen in its own ActivityController
        // list.
        if (whichFuantion.equals(BACKUP_TAG)) {
            ActivityController.getInstance().addBackUpListActivity(this);
        } else if (whichFuantion.equals(RECOVERY_TAG)) {
            ActivityController.getInstance().addRecoveryListActivity(this);
        } else if (whichFuantion.equals(PRIVATE_REGION_RECOVERY)) {
            ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
        }
        myThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = getVu().getSurfaceView();
        viewfinderView = getVu().getViewfinderView();
        hasSurface = false;
        // Shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the whole resume setup once after a denial, including the orientation, camera and
        // beep setup, so the permission request does not loop; the flag is cleared so that the
        // next resume runs normally.
        if (isUserRejectThisTime) {
            isUserRejectThisTime = false;
            return;
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The same CameraManager is reused across pause and resume cycles.
        if (null == cameraManager) {
            cameraManager = new CameraManager(getApplication());
        }
        viewfinderView.setCameraManager(cameraManager);

            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            methodRequiresPermission();
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // This type setting only matters on old platform versions; newer ones choose the
            // buffer type on their own.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // These are reset after any camera start above, but since they are only ever null the
        // order has no effect.
        decodeFormats = null;
        characterSet = null;

        // The beep is on only in normal ringer mode, so silent or vibrate mode turns it off for
        // this resume; initBeepSound builds a player only when the beep is on and no player exists
        // yet.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;


    }

    @Override
    protected void onPause() {
        // Drops the decode handler before the driver is closed, so that restartPreviewAfterDelay
        // ignores late requests and the next initCamera builds a fresh handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        getVu().dismissNoPermissionDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Quitting the Looper lets Looper.loop in MyThread return, which ends that thread.
        if (myHandler != null) {
            myHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    private void methodRequiresPermission() {

        // Re-entry guard while a request is pending; it is cleared when the permission is already
        // held, granted or denied.
        if (isMethodRequires) return;

        isMethodRequires = true;

        String[] perms = {Manifest.permission.CAMERA};
        // With the permission held, any exception while opening the camera still shows the
        // no-permission dialog, because initCamera reports it only as false.
        if (EasyPermissions.hasPermissions(this, perms)) {

            isMethodRequires = false;
            if (initCamera(surfaceView.getHolder())) {
                getVu().hideNoCameraView();
            } else {
                getVu().initNoPermissionDialog();
            }

        } else {
            // onPermissionsGranted only clears the guard; the camera is then opened by the
            // onResume that follows the permission dialog, which reaches methodRequiresPermission
            // again because the surface still exists.
            getVu().showNoCameraView();
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permision),
                    RC_CAMERA_PERM, perms);
        }
    }

    /**
     * Returns false on an IOException or RuntimeException from opening the driver; the handler is
     * built only when none exists, which after onPause is always the case.
     */
    private boolean initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null whenever the camera is closed.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult, Bitmap bitmap) {
        // Resets the inactivity timer and gives feedback before routing the text, so the beep
        // comes before any network work starts.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        showResult(rawResult);
    }

    private void showResult(Result result) {
        // Lowercased here, so every flow and checkScanResult see lowercase text.
        String strScanResult = result.getText().toLowerCase();
        // 显示二维码信息，表示扫描成功
        LogUtil.getUtils().d(strScanResult);

        // When offline no flow runs; scanning resumes 2 seconds after the toast.
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, getString(R.string.network_exception));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartPreviewAfterDelay(0);
                }
            }, 2000);

        } else {
            if (whichFuantion.equals(BACKUP_TAG)) {
                handleBackupScanResult(strScanResult);
            } else if (whichFuantion.equals(RECOVERY_TAG)) {
                handlerRecoveryScanResult(strScanResult);
            } else if (whichFuantion.equals(UNLOCK_USBKEY_TAG)) {
                handlerUnlockUsbKeyScanResult(strScanResult);
            } else if (whichFuantion.equals(PRIVATE_REGION_RECOVERY)) {
                handlerPrivateRecoveryScanResult(strScanResult);
            } else {
                // An unknown flag closes the scanner without acting on the scan.
                finish();
            }
        }

    }

    /**
     * unlock usbKey
     */
    private void handlerUnlockUsbKeyScanResult(String strScanResult) {
        // The scanned text is not used; a successful scan just opens ScanSuccessPresenter.
        startActivity(new android.content.Intent(this, ScanSuccessPresenter.class));
    }

    private void handlerPrivateRecoveryScanResult(String strScanResult) {

        // Every failure path below closes this dialog through a dismiss listener, so the error is
        // shown only after the dialog is gone.
        getVu().showDialog(this, getString(R.string.checking));
        if (BackupRestoreInfoUtil.checkScanResult(this, strScanResult, R.string.reg_code_recovery)) {
            LogUtil.getUtils().e("恢复有效的二维码");
            // Only codes starting with "01" are handled; for any other valid code nothing further
            // runs here.
            if (strScanResult.startsWith("01")) {
                final RestoreKeyParam restoreKeyParam = new RestoreKeyParam();
                // Fields are separated by '#': index 1 is the serial, 2 the verify code, 3 the
                // protect key; for example "01#ab#cd#ef" gives serial "ab", code "cd" and key
                // "ef". Fewer than four fields throws ArrayIndexOutOfBoundsException.
                String[] split = strScanResult.split("#");
                final String sn = split[1].toLowerCase();
                String backupVerifyCode = split[2].toLowerCase();
                final String backupProtectKey = split[3].toLowerCase();
                // Errors come back two ways: a non-zero return value here, and a non-zero
                // result.ret in the callback.
                int ret = BackupRestoreManager.checkCodeAndSn(this, backupVerifyCode, sn, new IResultListener<CheckCardVerifyCodeResBean>() {
                    @Override
                    public void onResult(ResultBean<CheckCardVerifyCodeResBean> result) {
                        if (result.ret != 0) {
                            String error = BussinessMatcher.getErrorMessage(CapturePresenter.this, result.ret);
                            errorDismissLoadingListener(error);
                        } else {
                            CheckCardVerifyCodeResBean bean = result.result;
                            restoreKeyParam.setCheckCardVerifyCodeResBean(bean);
                            restoreKeyParam.setBackupProtectKey(backupProtectKey);
                            // On success the filled-in parameter moves on to the region lookup
                            // with the scanned serial.
                            getPrivateRegions(sn, restoreKeyParam);
                        }
                    }
                });

                if (ret != 0) {
                    String value = BussinessMatcher.getErrorMessage(this, ret);
                    errorDismissLoadingListener(value);
                }
            }
        } else {
            LogUtil.getUtils().e("恢复无效的二维码");
            invalidQrDismissLoadingListener();
        }

    }

    private void getPrivateRegions(final String sn, final RestoreKeyParam restoreKeyParam) {
        /** 获取私有域列表 */
        regionIds.clear();
        // The lookup passes the serial of the BaKek returned by the verify call, together with the
        // card serial.
        String sessionCookieBaKeIndex = restoreKeyParam.getCheckCardVerifyCodeResBean().getBaKek().getSn();
        BackupRestoreRegionManager.getPrivateRegionItems(this, sessionCookieBaKeIndex, sn, new IResultListener<List<RegionItem>>() {
            @Override
            public void onResult(ResultBean<List<RegionItem>> result) {
                int ret = result.ret;
                // A failed lookup leaves the list null, which sends the user straight to the
                // recovery detail screen.
                if (ret == 0) {
                    regionItemList = result.result;
                } else {
                    regionItemList = null;
                    Log.v("secondPresenter", "获取私有域列表失败" + ret);
                }
                /** 如果私有域列表等于null，进入恢复界面 */
                if (regionItemList == null) {
                    /** 进入恢复详情界面 */
                    startRecoveryPresenter(restoreKeyParam);
                } else {

                    /** 逐个启动私有域服务，2秒内未回应的私有域id放入集合 */
                    for (int i = 0; i < regionItemList.size(); i++) {
                        // For each region, a fresh one-count latch is handed to MyHandler, the
                        // service is started, and this thread blocks for up to 2 seconds. Replies
                        // are handled on MyThread's Looper, so blocking here does not hold them
                        // up. For example, with three regions where only the second stays silent,
                        // regionIds ends as [id2] after roughly 2 seconds of extra waiting.
                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                        Messenger mServiceMessenger = new Messenger(myHandler);
                        // The latch must be set before the service starts, so that even a fast
                        // reply counts down the latch for this region.
                        myThread.setCountDownLatch(countDownLatch);
                        startServiceInvoked(regionItemList.get(i), mServiceMessenger);

                        try {
                            // await returns false on timeout, and only then is the region recorded
                            // as unresponsive.
                            boolean awaitRes = countDownLatch.await(2, TimeUnit.SECONDS);
                            LogUtil.getUtils().d("awaitRes : " + awaitRes);
                            if (!awaitRes) {
                                regionIds.add(regionItemList.get(i).getId());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // true means at least one region's package is not installed, which leads to
                    // the confirm screen; an empty list or all packages installed lead to the
                    // detail screen.
                    if (judgePrivateRegions(regionItemList)) {
                        startRecoveryConfirmPresenter(restoreKeyParam);
                    } else {
                        startRecoveryPresenter(restoreKeyParam);
                    }
                }
            }
        });
    }

    private void startServiceInvoked(RegionItem regionItem, Messenger messenger){

        // Builds an explicit intent for a fixed service class inside the region's package, with
        // action "<package>.MessengerService", and puts the Messenger's binder under the key
        // "bundle" so the service can reply.
        final Intent mServiceIntent = new Intent();
        Bundle bundle = new Bundle();
        //传递Messenger
        bundle.putBinder("bundle",messenger.getBinder());
        //目标服务的包名和类名
        final ComponentName componentName = new ComponentName(regionItem.getPkName(), "com.ralvalor.safekeyservice.syh.service.MessengerService");
        mServiceIntent.setComponent(componentName);
        //目标服务的action
        mServiceIntent.setAction(regionItem.getPkName()+".MessengerService");
        mServiceIntent.putExtras(bundle);
        startService(mServiceIntent);
    }

    /**
     * Runs on MyThread's Looper; any message releases the waiting region loop, and a message whose
     * what is 0 also sets result to 1.
     */
    class MyHandler extends Handler {
        /**
         * Replaced before each region's service is started.
         */
        private CountDownLatch countDownLatch = null;

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.getUtils().d("get_messenger");
            // Messages with any other what value still count down the latch below, so they also
            // end the wait.
            if (msg.what == 0) {//收到what为0的Message，将结果置为成功
                result = 1;
            }
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            // prepare must come before the handler is built, so that Looper.myLooper returns this
            // thread's Looper.
            Looper.prepare();
            //将myHandler绑定到本线程的Looper上
            myHandler = new MyHandler(Looper.myLooper());
            // Blocks here, handling messages, until onDestroy quits this Looper.
            Looper.loop();
        }

        public void setCountDownLatch(CountDownLatch countDownLatch) {
            myHandler.countDownLatch = countDownLatch;
        }

    }

    /**
     * 进入恢复详情界面
     */
    private void startRecoveryPresenter(RestoreKeyParam restoreKeyParam) {
        getVu().dismissLoadingDialog();
        restoreKeyParam.setCheckCardVerifyCodeResBean(restoreKeyParam.getCheckCardVerifyCodeResBean());
        restoreKeyParam.setBackupProtectKey(restoreKeyParam.getBackupProtectKey());
        Intent intent = new Intent(this, PrivateRegionsStartRecoveryPresenter.class);
        Bundle bundle = new Bundle();
        // The key is left out when every region replied, so the receiving screen finds no
        // "regionIds" entry.
        if (regionIds.size() > 0) {
            bundle.putIntegerArrayList("regionIds", regionIds);
        }
        bundle.putParcelable("restore_key_param", restoreKeyParam);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 进入恢复确认界面
     */
    private void startRecoveryConfirmPresenter(RestoreKeyParam restoreKeyParam) {
        getVu().dismissLoadingDialog();
        Intent intent = new Intent(this, PrivateRegionRecoveryConfirmPresenter.class);
        restoreKeyParam.setCheckCardVerifyCodeResBean(restoreKeyParam.getCheckCardVerifyCodeResBean());
        restoreKeyParam.setBackupProtectKey(restoreKeyParam.getBackupProtectKey());
        Bundle bundle = new Bundle();
        bundle.putParcelable("restore_key_param", restoreKeyParam);
        if (regionIds.size() > 0) {
            bundle.putIntegerArrayList("regionIds", regionIds);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
   *测试应用是否安装
   * */
    private boolean isAppExists(String packageName) {
        // A null or empty package name counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException leaves packageInfo null, so the method returns false.
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 说明该应用未安装
            e.printStackTrace();
        }
        // packageInfo不为null的时候，说明该应用是已经安装了的
        return packageInfo != null;
    }

    /**
     * 对服务端返回的队列进行判断，看有没有应用没有安装
     */
    private boolean judgePrivateRegions(List<RegionItem> regionLists) {
        // An empty list returns false, which makes the caller open the recovery detail screen.
        if (regionLists.size() <= 0) {
            return false;
        }
        /** 如果有应用未安装，则进入确认恢复界面 */
        for (int i = 0; i < regionLists.size(); i++) {
            boolean isAppExists = isAppExists(regionLists.get(i).getPkName());
            if (!isAppExists) {
                return true;
            }
        }
        return false;
    }


    private void handlerRecoveryScanResult(String strScanResult) {
        getVu().showDialog(this, getString(R.string.opening));
        if (BackupRestoreInfoUtil.checkScanResult(this, strScanResult, R.string.reg_code_recovery)) {
            LogUtil.getUtils().e("恢复有效的二维码");

            // The "bean" extra from the launching intent is combined with the scanned text; a null
            // result goes to the generic server-busy error path.
            CheckCardVerifyCodeResBean checkCardVerifyCodeResBean = getIntent().getParcelableExtra("bean");
            RestoreKeyParam restoreKeyParam = BackupRestoreInfoUtil.getRecoveryParam(strScanResult, checkCardVerifyCodeResBean);
            if (restoreKeyParam == null) {
                errorDismissLoadingListener();
            } else {
                getVu().dismissLoadingDialog();
                Intent intent = new Intent(this, StartRecoveryPresenter.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("restore_key_param", restoreKeyParam);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here stops Back from returning to the scanner after a normal recovery
                // start.
                finish();
            }

        }else {
            LogUtil.getUtils().e("恢复无效的二维码");
            invalidQrDismissLoadingListener();
        }


    }


    private void handleBackupScanResult(String strScanResult) {
        getVu().showDialog(this, getString(R.string.opening));
        if (BackupRestoreInfoUtil.checkScanResult(this, strScanResult, R.string.reg_code_backup)) {
            LogUtil.getUtils().e("备份有效的二维码");
            // An incomplete code is reported as an invalid QR code rather than as a server error.
            BackupKeyParam backupKeyParam = BackupRestoreInfoUtil.getBackupKeyParam(strScanResult);
            if (backupKeyParam == null) { // 二维码信息不完整
                LogUtil.getUtils().e("备份无效的二维码");
                invalidQrDismissLoadingListener();
            } else {
                int ret = BackupRestoreManager.backupKey(this, backupKeyParam, new IResultListener<String>() {
                    @Override
                    public void onResult(ResultBean<String> result) {
                        dismissLoadingDialog(result.ret);
                    }
                });
                // Only these three immediate return codes are handled here; the callback result
                // goes to dismissLoadingDialog.
                if (ret == -2 || ret == -1 || ret == -3) {
                    LogUtil.getUtils().e(Integer.valueOf(ret));
                    errorDismissLoadingListener();
                }
            }
        } else {
            LogUtil.getUtils().e("备份无效的二维码");
            invalidQrDismissLoadingListener();
        }
    }

    /**
     * Shows the invalid-QR dialog only after the loading dialog has closed, so the two never
     * overlap; scanning is not restarted here.
     */
    private void invalidQrDismissLoadingListener() {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getVu().showInvalidQrDialog();
            }
        };

        getVu().dismissLoadingDialog(listener);
    }

    /**
     * Shows the server-busy toast, then restarts scanning after 2 seconds.
     */
    private void errorDismissLoadingListener() {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ToastCommon.makeText(CapturePresenter.this, R.string.server_busy);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartPreviewAfterDelay(0);
                    }
                }, 2000);
            }
        };
        getVu().dismissLoadingDialog(listener);
    }

    /**
     * Same as the method above, but toasts the given message instead of the server-busy text.
     */
    private void errorDismissLoadingListener(final String msg) {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ToastCommon.makeText(CapturePresenter.this, msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartPreviewAfterDelay(0);
                    }
                }, 2000);
            }
        };
        getVu().dismissLoadingDialog(listener);
    }


    /**
     * Result 0 finishes the backup screens through ActivityController, with a notification as well
     * if the app is in the background. A failure in the background shows a notification that opens
     * BackupEnterSNPresenter and does not restart scanning; in the foreground it toasts the mapped
     * error and restarts after 2 seconds.
     */
    private void dismissLoadingDialog(final int result) {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                //成功
                if (0 == result) {
                    if (Utils.isBackground(CapturePresenter.this)) {
                        //通知的方式提示备份成功
                        NotificationUtil.showCardOutOrInNotification(CapturePresenter.this, R.string.notification_backup_success, BackupRecoveryPresenter.class);
                    }
                    ActivityController.getInstance().finishBackUpActivity();
                } else {
                    if (Utils.isBackground(CapturePresenter.this)) {
                        //通知的方式提示备份失败
                        NotificationUtil.showCardOutOrInNotification(CapturePresenter.this, R.string.notification_backup_failed, BackupEnterSNPresenter.class);
                    } else {
                        //Toast的方式提示错误信息,保证界面停顿时间和toast提示时间一样
                        ToastCommon.makeText(CapturePresenter.this, BussinessMatcher.getErrorMessage(CapturePresenter.this, result));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restartPreviewAfterDelay(0);
                            }
                        }, 2000);
                    }
                }
            }
        };

        getVu().dismissLoadingDialog(listener);
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // 8: 重新开始预览的消息
            handler.sendEmptyMessageDelayed(8, delayMS);
        }
    }

    private void initBeepSound() {
        // The player is built once and reused; if the asset fails to load it stays null and
        // playBeepSoundAndVibrate skips the sound.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file;
            try {
                file = getAssets().openFd("qrbeep.ogg");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken the offsets.
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    /**
     * Back leaves the scan screen; the focus and camera keys are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Removes this screen from the ActivityController stack before finishing, so the
                // controller does not keep a finished activity.
                ActivityController.getInstance().popActivity(this);
                //结束当前扫描界面
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard also absorbs duplicate callbacks, since onResume registers this callback again
        // each time the surface is missing.
        if (!hasSurface) {
            hasSurface = true;
            methodRequiresPermission();
            LogUtil.getUtils().d("surfaceCreated" + System.currentTimeMillis());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, onResume waits for surfaceCreated instead of starting the camera itself.
        hasSurface = false;
        LogUtil.getUtils().d("surfaceDestroyed" + System.currentTimeMillis());
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected Class<? extends CaptureVu> getVuClass() {
        return CaptureView.class;
    }

    @Override
    protected CaptureCommand getCommand() {
        // The presenter serves as its own command object.
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        isMethodRequires = false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        isMethodRequires = false;
        // Makes the next onResume return early, and explains the missing camera through the
        // no-permission dialog.
        isUserRejectThisTime = true;
        getVu().initNoPermissionDialog();
    }

}
