/*
 * Sends the front and back ID-card photos to SocCloudApi for recognition and hands the parsed
 * IDCardInfo to IDCardManager.idCardListener. onBindView reads the chip detail and image paths
 * from the extras, builds the result subscriber and calls resolveIdentifyInfo. That method checks
 * the network, starts a 40-second countdown on MyHandler, encodes both images as base64 JPEG and
 * submits them with the card id and serial. Each subscriber callback clears the handler, which
 * stops the countdown. Unreadable images or a failed resolve ask the user to collect again. finish
 * cancels the request, clears the handler and deletes the cached images.
 */
package com.ralvalor.chipunlock.presenter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import cn.lansatec.libproject.util.Base64Util;
import cn.lansatec.libproject.util.ImgUtil;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.presenter.command.IUploadIdentificationCommand;
import com.ralvalor.chipunlock.presenter.ui.IUploadIdentificationVu;
import com.ralvalor.chipunlock.presenter.view.UploadIdentificationView;
import com.ralvalor.chipunlock.util.IDCardManager;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Subscriber;

/**
 * 上传身份证信息．
 */
public class UploadIdentificationPresenter extends ActivityPresenter<IUploadIdentificationCommand, IUploadIdentificationVu>
    implements IUploadIdentificationCommand {

    /**
     * Message codes handled by MyHandler: a countdown tick carrying the seconds left in obj, and a
     * request to show the disconnected error.
     */
    private static final int UPDATE_TIME_LEFT = 100;
    private static final int SHOW_ERROR_LAYOUT = 1;
    /**
     * Runs resolveIdentifyInfo on its own thread. It holds the presenter only weakly and skips the
     * call once the presenter has been collected.
     */
    private static class MyThread extends Thread {
        WeakReference<UploadIdentificationPresenter> presenterWeakReferencer;
        public MyThread(UploadIdentificationPresenter activityWeakReference) {
            this.presenterWeakReferencer = new WeakReference<>(activityWeakReference);
        }

        @Override
        public void run() {
            super.run();
            if(null != presenterWeakReferencer && null != presenterWeakReferencer.get()) {
                presenterWeakReferencer.get().resolveIdentifyInfo();
            }
        }
    }


    @Override
    protected Class<? extends IUploadIdentificationVu> getVuClass() {
        return UploadIdentificationView.class;
    }

    @Override
    protected IUploadIdentificationCommand getCommand() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // The handler, chip detail, paths and API must all be set before uploadIdentificationInfo,
        // since resolveIdentifyInfo posts to myHandler and reads the other fields.
        myHandler = new MyHandler(this);

        getAppParam();

        socCloudApi = SocCloudApi.getInstance();

        uploadIdentificationInfo();
    }

    /**
     * Passing null removes every pending message and runnable, including the timer's delayed
     * repost, which is how the countdown stops.
     */
    private void removeMessage() {
        if(null != myHandler) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Without extras, or without the nested others bundle, the paths stay null.
     * buildResolveIdentifyRequest then returns null and the user is asked to collect again.
     */
    private void getAppParam() {
        Bundle bundle = getIntent().getExtras();
        if(null != bundle) {
            safeChipDetail = bundle.getParcelable("AppChipParam");
            //获取拍照bitmap路径
            Bundle other = bundle.getBundle("others");
            if (other != null) {
                frontPath = other.getString(OcrPresenter.FRONT_FILEPATH_KEY);
                backPath = other.getString(OcrPresenter.BACK_FILEPATH_KEY);
            }
        }
    }



    //上传身份证信息
    private void uploadIdentificationInfo() {
        // A new subscriber is built on each upload, including each tryAgain, and stored in the
        // field that resolveIdentifyInfo passes to SocCloudApi.
        subscriber = new Subscriber<IDCardInfo>() {
            @Override
            public void onCompleted() {
                Log.v("UPLOADIDENTIFICAITON", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.v("UPLOADIDENTIFICAITON", "onError： " + e);
                removeMessage();
                // Errors that are not OkException2 only stop the countdown and leave the screen as
                // it is.
                if (e != null && e instanceof OkException2) {
                    OkException2 okException2 = (OkException2) e;
                    String okMessage = okException2.getOkMessage();
                    Log.v("UPLOADIDENTIFICAITON", "onError OkException2： " + okMessage);
                    if ("id_card_resolve_failed".equals(okMessage)) {
                        getVu().collectAgain();
                    } else {
                        Log.v("UPLOADIDENTIFICAITON", "网络异常，请检查网络设置!");
                        getVu().showErrorLayout(((OkException2) e).getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(IDCardInfo idCardInfo) {
                Log.v("UPLOADIDENTIFICAITON", "onNext");
                removeMessage();
                // The screen finishes only when both the result and the listener exist; otherwise
                // it stays with the countdown stopped.
                if(null != idCardInfo && null != IDCardManager.idCardListener) {
                    IDCardManager.idCardListener.onResult(idCardInfo);
                    finish();
                }
            }
        };
        resolveIdentifyInfo();
    }

    private void resolveIdentifyInfo() {
        // Offline, the error goes through MyHandler and the countdown never starts.
        if (!isNetConnected()) return;
        // The countdown starts before the images are encoded and the chip is read, so that work
        // counts toward the 40 seconds.
        startTimerRunnable();
        ResolveIdentifyRequest resolveIdentifyRequest = buildResolveIdentifyRequest();
        if (resolveIdentifyRequest != null) {
            long start = System.currentTimeMillis();
            Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(this, safeChipDetail);
            long end = System.currentTimeMillis();
            LogUtil.getUtils().d("执行时间：" + (end - start));
            // A null pair stops the countdown and shows get_data_fail without sending anything.
            if (cardIdAndSn == null) {
                removeMessage();
                getVu().showErrorLayout(R.string.get_data_fail);
                return;
            }
            socCloudApi.resolveIdentifyInfo(resolveIdentifyRequest, cardIdAndSn, subscriber);
            LogUtil.getUtils().d("获取身份信息");
        } else {
            removeMessage();
            LogUtil.getUtils().d("resolveIdentifyRequest == null");
            getVu().collectAgain();
        }
    }

    /**
     * Returns true when connected. Otherwise it queues SHOW_ERROR_LAYOUT, which MyHandler turns
     * into the disconnected error layout.
     */
    private boolean isNetConnected() {
        if(!Utils.isNetworkConnected(this)) {
            if(null != myHandler) {
                Message message = myHandler.obtainMessage();
                message.what = SHOW_ERROR_LAYOUT;
                myHandler.sendMessage(message);
            }
            return false;
        }
        return true;
    }

    @Override
    public void tryAgain() {
        if(!Utils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.net_disconnected_text, Toast.LENGTH_SHORT).show();
        } else {
            getVu().dissmissErrorLayout();
            uploadIdentificationInfo();
        }
    }

    @Override
    public void startOcrPresenter() {
        startActivityViaChipParam(safeChipDetail,
                OcrPresenter.class,
                null);
        finish();
    }

    /**
     * Each exit through finish cancels the resolve request, clears the handler and removes the
     * cached images before the activity closes.
     */
    @Override
    public void finish() {
        socCloudApi.unSubscriberResolveIdentifyInfo();
        removeMessage();
        deleteCachedJpg();
        super.finish();
        LogUtil.getUtils().d("finish  unSubscriberResolveIdentifyInfo");
    }

    @Override
    protected void onDestroy() {
        if (null != socCloudApi) {
            socCloudApi.unSubscriberResolveIdentifyInfo();
        }
        removeMessage();
        super.onDestroy();
        LogUtil.getUtils().d("onDestroy  unSubscriberResolveIdentifyInfo");
    }

    /**
     * new File(null) throws NullPointerException, which the catch absorbs. Both File objects are
     * built before either delete, so a null back path means neither image is deleted.
     */
    protected void deleteCachedJpg() {
        try {
            File frontFile = new File(frontPath);
            File backFile = new File(backPath);

            if (frontFile.exists()) {
                frontFile.delete();
            }
            if (backFile.exists()) {
                backFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns null unless both images decode and encode to non-empty base64. The front image goes
     * to the facade field and the back image to the contrary field.
     */
    private ResolveIdentifyRequest buildResolveIdentifyRequest() {
        String frontBase64 = bitmap2Base64(frontPath);
        String backBase64 = bitmap2Base64(backPath);
        if (TextUtils.isEmpty(frontBase64) || TextUtils.isEmpty(backBase64)) {
            return null;
        }
        ResolveIdentifyRequest request = new ResolveIdentifyRequest();
        request.setFacadeImg(frontBase64);
        request.setContraryImg(backBase64);
        return request;
    }

    /**
     * Returns null for an empty path or a file that does not decode to a bitmap; otherwise returns
     * the bitmap as JPEG at quality 90, base64-encoded.
     */
    private String bitmap2Base64(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Bitmap bitmap = ImgUtil.getBitmapByPath(filePath);
        if (bitmap == null) return  null;
        byte[] bytes = ImgUtil.bitmapToByte(bitmap, Bitmap.CompressFormat.JPEG, 90);
        return Base64Util.encode(bytes);
    }

    //倒计时
    private void startTimerRunnable() {
        // Each call resets the total to 40, sets the progress range on the view and posts a fresh
        // TimerRunnable to run at once.
        totalTime = 40;
        getVu().initProgress(totalTime);
        timerRunnable = new TimerRunnable(totalTime, this);
        if(null != myHandler) {
            myHandler.post(timerRunnable);
        }
    }

    /**
     * Image paths from the others bundle, used both to build the request and by deleteCachedJpg.
     */
    String backPath;
    String frontPath ;
    Subscriber<IDCardInfo> subscriber; // 上传信息回调
    SocCloudApi socCloudApi = null;
    SafeChipDetail safeChipDetail = null;
    MyHandler myHandler = null;


    /**
     * A tick updates the remaining time on the view, and SHOW_ERROR_LAYOUT shows the disconnected
     * message. Other codes are ignored.
     */
    static class MyHandler extends WeakReferenceHandler<UploadIdentificationPresenter> {

        public MyHandler(UploadIdentificationPresenter activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(UploadIdentificationPresenter activity, Message msg) {
            switch (msg.what) {
                case UPDATE_TIME_LEFT:
                    // obj is the boxed total sent by TimerRunnable.
                    int time = (Integer) msg.obj;
                    activity.getVu().updateTime(time);
                    break;
                case SHOW_ERROR_LAYOUT:
                    activity.getVu().showErrorLayout(R.string.net_disconnected_text);
                    break;
            }
        }
    }

    private int totalTime = 40;
    private TimerRunnable timerRunnable = null;  // 计时任务

    /**
     * Counts down once per second. It stops when isStop is set, the presenter is gone or the
     * presenter's handler is null.
     */
    static class TimerRunnable implements Runnable {
        private int total;
        private final WeakReference<UploadIdentificationPresenter> reference;
        private boolean isStop = false; // 标记计时是否已停止

        public TimerRunnable(int total, UploadIdentificationPresenter iTimer) {
            this.total = total;
            reference = new WeakReference<UploadIdentificationPresenter>(iTimer);
        }

        public void setFlag(boolean stop) {
            isStop = stop;
        }

        @Override
        public void run() {
            // Example from 40: it sends 40, then 39 a second later, down to 0. After sending 0,
            // total becomes -1 and nothing is reposted, so 41 ticks span 40 seconds. The repost
            // uses the presenter's current timerRunnable field, not this instance directly.
            if (!isStop && reference.get() != null && reference.get().myHandler != null) {
                reference.get().myHandler.obtainMessage(UPDATE_TIME_LEFT, total).sendToTarget();
                total--;
                if (total >= 0) {
                    reference.get().myHandler.postDelayed(reference.get().timerRunnable, 1000);
                }
            }
        }
    }
}
