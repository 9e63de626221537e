/*
 * Drives a two-step camera capture of an identity card, front side first and then back, through
 * the card-recognition SDK's detection callback. onBindView creates the SDK recognizer, registers
 * this class for its callbacks and clears old photos, and onResume restarts the camera once camera
 * permission is granted. Each accepted IDCardDetectOk call hands the image to doRecog, which saves
 * it as a JPEG in the disk cache. After the front is saved, wait2Seconds pauses the preview, and a
 * delayed task posted on myHandler switches ocr_type to the back side. After the back is saved,
 * both file paths go to UploadIdentificationPresenter and this screen finishes.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import cn.lansatec.IDCardSDK;
import cn.lansatec.callback.IDCardImgCallback;
import cn.lansatec.callback.IDCardInfoCallback;
import cn.lansatec.jni.IDCardImg;
import cn.lansatec.jni.IDFaceImg;
import cn.lansatec.jni.IdCardInfo;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.util.ImgUtil;
import cn.lansatec.libproject.util.Util;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.IOcrCommand;
import com.ralvalor.chipunlock.presenter.ui.IOcrVu;
import com.ralvalor.chipunlock.presenter.view.OcrView;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.permission.OnPermissionListener;
import com.ralvalor.permission.SPermission;

import java.io.File;
import java.lang.ref.WeakReference;

public class OcrPresenter extends ActivityPresenter<IOcrCommand, IOcrVu>
        implements IOcrCommand ,
        IDCardImgCallback ,
        IDCardInfoCallback {

    /**
     * Bundle keys under which the saved front and back photo paths are passed to
     * UploadIdentificationPresenter.
     */
    public static String FRONT_FILEPATH_KEY = "front_filepath_key";
    public static String BACK_FILEPATH_KEY = "back_filepath_key";

    /**
     * Holds the last dialog built by createCommonDialog, so the button listeners passed into it
     * can dismiss it.
     */
    private BindIdentifyDialog commonDialog;
    //1 代表先拍摄正面
    //0 代表拍摄反面
    int ocr_type = -1;
    /**
     * Set by doRecog as each side is saved, and both are read once the back photo is done.
     */
    String frontFilePath;
    String backFilePath;
    public static final int OCR_BACK = 0;
    public static final int OCR_FRONT = 1;

    /**
     * Most recent image reported by IDCardDetectOk.
     */
    IDCardImg idCardImg;
    /**
     * Recognizer creation result, where 0 means success; starting at -1 makes initSDK try creation
     * on its first call.
     */
    int initRet = -1;
    IDCardSDK iDCardSDK;
    /**
     * Chip parameters read from the launching intent and forwarded to the upload screen.
     */
    SafeChipDetail safeChipDetail = null;
    //控制2s延时线程的句柄
    MyHandler myHandler = null;
    private static final int FIRST_TIME = 1;
    private static final int SECOND_TIME = 2;
    /**
     * Back-side guard for IDCardDetectOk: a front detection sets FIRST_TIME, and the first back
     * save moves it to SECOND_TIME so later back detections are ignored; the initial 0 also
     * ignores back detections before any front.
     */
    int time = 0;

    /**
     * Values for Message.what; MyHandler acts on CANCEL_FOCUS, which clears focus, and on
     * DRAW_LINE, which reads a Rect from msg.obj.
     */
    public static final int CANCEL_FOCUS = 0;
    public static final int DRAW_LINE = 1;
    public static final int DELAY_RESULT = 2;

    @Override
    protected Class getVuClass() {
        return OcrView.class;
    }

    @Override
    protected void breBindView(Bundle savedInstanceState) {
        super.breBindView(savedInstanceState);
        //去掉标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addChangePhoneNumActivity(this);
        getAppParamChip();
        ocr_type = OCR_FRONT;
        myHandler = new MyHandler(this);
        initSDK();
        initCallback();
        getVu().setDelegate();
        deleteCachedJpg();
    }

    private void getAppParamChip() {
        safeChipDetail = ChipOperate.getAppParamChip(getIntent());
    }

    private void initSDK() {
        iDCardSDK = IDCardSDK.getInstance(this);
        // Skips creation when an earlier call already succeeded.
        if (initRet != 0) {
            initRet = iDCardSDK.cwCreateIdCardRecog(this ,
                    Bulider.licence);
        }
        // On failure only a notice is shown, and the screen stays open.
        if (initRet != 0) {
            showDialog();
        }
    }

    private void initCallback() {
        iDCardSDK.cwIDCardImgCallback(this);
        iDCardSDK.cwIDCardInfoCallback(this);
    }

    /**
     * 先删掉缓存目录中的正反面照片
     */
    protected void deleteCachedJpg() {
        // Deletes the same paths doRecog writes, so photos from an earlier capture are gone before
        // a new one starts; any error is only printed.
        try {
            LogUtil.getUtils().d("deleteCachedJpg");
            String frontPath = Util.getDiskCacheDir(this) + "/frontphoto.jpg";
            String backPath = Util.getDiskCacheDir(this) + "/backphoto.jpg";
            File file_front = new File(frontPath);
            File file_back = new File(backPath);
            if (file_front.exists()) {
                file_front.delete();
            }
            if (file_back.exists()) {
                file_back.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume, so coming back from the settings screen retries the request, and
        // a grant restarts the preview.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        SPermission.with(this)
                .setMOUDLE(2)
                .setmRequestCode(1)
                .setPermissions(
                        new String[]{Manifest.permission.CAMERA})
                .setmOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Stopping first makes each grant restart the preview from a stopped
                        // state.
                        getVu().stopCamera();
                        getVu().startCamera();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions) {
                        // 部分权限被拒绝；
                        createCommonDialog(
                                R.string.ocr_some_powers_has_forbid ,
                                R.string.ocr_some_powers_has_forbid_content ,
                                R.string.cancel ,
                                R.string.open_power ,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog ,
                                                        int which) {
                                        // Cancel closes the screen, since capture can't go on
                                        // without the camera.
                                        finish();
                                        commonDialog.dismiss();
                                    }
                                } ,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog ,
                                                        int which) {
                                        commonDialog.dismiss();
                                        // Retry runs the whole request again, including these
                                        // dialogs if it is denied again.
                                        requestCameraPermission();
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDeniedAlways(String[] permissions) {
                        LogUtil.getUtils()
                                .d("onPermissionDeniedAlways");
                        createCommonDialog(
                                R.string.acu_can_not_open_power_title ,
                                R.string.acu_can_not_open_power_content ,
                                R.string.text_cancel ,
                                R.string
                                        .acu_can_not_open_power_right_button
                                ,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog ,
                                                        int which) {
                                        // Dismissing leaves the screen open without starting the
                                        // camera, which only starts in onPermissionGranted.
                                        commonDialog.dismiss();
                                    }
                                } ,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog ,
                                                        int which) {
                                        commonDialog.dismiss();
                                        //到应用管理处去开启应用权限
                                        Utils.getAppDetailSettingIntent(
                                                OcrPresenter.this);
                                    }
                                });
                    }
                })
                .requestPermissions();
    }

    private void createCommonDialog(int title_id ,
                                    int message_id ,
                                    int btn_name_negative_id ,
                                    int btn_name_positive_id ,
                                    DialogInterface.OnClickListener ocl_negative ,
                                    DialogInterface.OnClickListener ocl_positive) {
        // Stored in commonDialog so the listeners passed in can dismiss it.
        commonDialog =
                new BindIdentifyDialog.Builder(this)
                        .setTitle(title_id)
                        .setMessage(message_id)
                        .setPositiveButton(btn_name_positive_id ,
                                ocl_positive)
                        .setNegativeButton(btn_name_negative_id ,
                                ocl_negative)
                        .create();
        // With touch-outside cancel off, the dialog closes only through its buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }


    private void showDialog() {
        // Shown when the recognizer couldn't be created, and its only button just dismisses it.
        new AlertDialog.Builder(this).setMessage(
                R.string.facedectfail_appid)
                .setNegativeButton("确定" ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog ,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    @Override
    public int getOcrType() {
        return ocr_type;
    }

    /**
     * The argument picks the file and path field (front gives frontphoto.jpg, back gives
     * backphoto.jpg, both in the disk cache dir), while the follow-up step is picked by the field
     * ocr_type. The SDK's BGR bytes, sized detect_width by detect_height, become a Bitmap saved as
     * JPEG at quality 95.
     */
    public void doRecog(IDCardImg idCardImg , int ocr_type) {
        String file_path = "";
        if (ocr_type == OCR_FRONT) {
            file_path = Util.getDiskCacheDir(this) + "/frontphoto.jpg";
            frontFilePath = file_path;
        } else if (ocr_type == OCR_BACK) {
            file_path = Util.getDiskCacheDir(this) + "/backphoto.jpg";
            backFilePath = file_path;
        }
        // byte[]转bigmap
        final Bitmap bitmap
                = ImgUtil.byteArrayBGRToBitmap(idCardImg.ImgData ,
                idCardImg.detect_width ,
                idCardImg.detect_height);
        ImgUtil.saveJPGE_After(bitmap ,
                file_path ,
                95);
        // frontFilePath is already set here, because IDCardDetectOk accepts a back image only
        // after a front one; the activity switch is posted to the UI thread with runOnUiThread.
        if (this.ocr_type == OCR_BACK) {
            //跳入上传页面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString(FRONT_FILEPATH_KEY, frontFilePath);
                    bundle.putString(BACK_FILEPATH_KEY, backFilePath);
                    startActivityViaChipParam(safeChipDetail,
                            UploadIdentificationPresenter.class, bundle);
                    finish();
                }
            });
        }
        // A front save instead pauses the preview and then moves on to the back side.
        if (this.ocr_type == OCR_FRONT) {
            wait2Seconds();
        }

    }
    /**
     * The camera stop and success tip go to the UI thread at once, and ocr_type stays OCR_FRONT
     * for the 2000 ms until the delayed task runs.
     */
    private void wait2Seconds() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getVu().stopCamera();
                getVu().showSuccessTip();
            }
        });
        //2s 之后再恢复视频流
        if(myHandler != null) {
            // After 2000 ms the tip is hidden, the preview resumes and ocr_type becomes OCR_BACK;
            // setDelegate is called again after that change, and the frame shows the reverse-side
            // image.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVu().dissmissSuccessTip();
                    getVu().startCamera();
                    ocr_type = OCR_BACK;
                    getVu().setDelegate();
                    getVu().setIdRectBackground(R.drawable.take_photo_reverse);
                }
            } , 2000);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ocr_type = -1;
        if (iDCardSDK != null) {
            iDCardSDK.cwDestroyIdCardRecog();
        }
        getVu().destroyView();
        if(myHandler != null){
            //从handler中移除掉所有的post 和 msg
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void IDCardDetectOk(IDCardImg idCardImg) {
        //记录下idCardImg
        this.idCardImg = idCardImg;
        LogUtil.getUtils().d("IDCardDetectOk");
        if (ocr_type == OCR_BACK && time == FIRST_TIME) {
            //当识别反面，然后是第1次识别时
            time = SECOND_TIME;
            this.doRecog(idCardImg, OCR_BACK);
        } else if (ocr_type == OCR_FRONT) {
            //当识别正面时，不进行任何保护，正常识别
            time = FIRST_TIME;
            this.doRecog(idCardImg, OCR_FRONT);
        }
    }

    @Override
    public void IDCardImg(IDCardImg idCardImg) {

    }

    @Override
    public void IDCardInfo(IdCardInfo idCardInfo ,
                           IDFaceImg idFaceImg) {
    }

    @Override
    protected IOcrCommand getCommand() {
        return this;
    }

    /**
     * Holds the presenter through a WeakReference so queued messages don't keep a finished
     * activity alive; messages that arrive after it has been collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<OcrPresenter> ocrPresenterWeakReference;

        public MyHandler(OcrPresenter ocrPresenter) {
            ocrPresenterWeakReference =
                    new WeakReference<OcrPresenter>(ocrPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ocrPresenterWeakReference == null
                    || ocrPresenterWeakReference.get() == null) {
                return;
            }
            if (msg.what == CANCEL_FOCUS) {
                ocrPresenterWeakReference.get().getVu().clearFocus();
            } else if (msg.what == DRAW_LINE) {
                // DRAW_LINE expects a Rect in msg.obj, whose left, top, right and bottom are
                // passed in that order to cwDrawLine.
                Rect lineRect = (Rect) msg.obj;
                ocrPresenterWeakReference.get().getVu().cwDrawLine(lineRect.left ,
                        lineRect.top ,
                        lineRect.right ,
                        lineRect.bottom);
            }
        }
    }

}
