/*
 * Backs a settings screen that switches a one-off logging service on or off and uploads the
 * collected logs. Each time the observed lifecycle resumes, the logging flag and log path are
 * re-read from JarForLog and posted to LiveData. The start and stop methods post the new flag at
 * once and then call JarForLog only when its state differs. Uploading runs on a background thread:
 * it zips the logs, then either posts an error code or builds a report with chip and device
 * details and sends it. Every outcome reaches the UI as an (code, message) pair through
 * uploadResult.
 */
package com.ralvalor.safekeyservice.model.setting.viewmodel;

import android.app.Application;
import android.os.Build;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.report.ReportMessageManager;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportMessage;
import com.ralvalor.safekeyservice.forlog.report.callback.ReportMsgCallback;
import com.ralvalor.scservice.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 开启日志功能以及上传日志ViewModel
 */
public class SettingPromotionViewModel extends AndroidViewModel implements LifecycleObserver {
    /** 开启日志开关（true：开启，false：关闭） */
    private MutableLiveData<Boolean> logOpenFlag;
    /** 日志路径 */
    private MutableLiveData<String> logPath;
    /** 上传日志结果 */
    private MutableLiveData<Pair<Integer, String>> uploadResult;

    /**
     * All three LiveData start with no value, so observers get nothing until onResume or an action
     * posts one.
     */
    public SettingPromotionViewModel(Application application) {
        super(application);
        logOpenFlag = new MutableLiveData<>();
        logPath     = new MutableLiveData<>();
        uploadResult = new MutableLiveData<>();
    }

    /**
     * Runs only after this object is added as an observer of a lifecycle; refreshing on every
     * resume picks up logging changes made while the screen was hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // 获取日志服务开启标识
        handleLogcatOpenFlag();
        // 获取日志路径
        handleLogPath();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestory() {

    }

    /** 开启日志服务 */
    public void startLog(){
        // 判断是否已经开启日志服务
        boolean isOpen = (1 == JarForLog.getInstance().getIsOnceLogging(getApplication()));
        // 更新日志开启标识（认为成功开启日志）
        logOpenFlag.postValue(true);
        // The flag is posted before starting and whatever startOnceLog does; the start call is
        // skipped when getIsOnceLogging already returns 1, so running logging is not restarted.
        if(!isOpen){
            // 未开启日志，进入开启处理
            JarForLog.getInstance().startOnceLog(getApplication());
        }
    }

    /** 关闭日志服务 */
    public void stopLog(){
        // 判断是否需要关闭日志服务（日志服务已开启）
        boolean isClose = (1 == JarForLog.getInstance().getIsOnceLogging(getApplication()));
        // 更新日志关闭标识（认为成功关闭日志）
        logOpenFlag.postValue(false);
        // Mirrors startLog: the flag goes to false first, and stopOnceLog is called only when
        // getIsOnceLogging reports 1.
        if(isClose){
            // 已开启日志，进入关闭处理
            JarForLog.getInstance().stopOnceLog(getApplication());
        }
    }

    /**
     * 上传日志
     * @param content 问题描述
     */
    public void uploadLog(String content){
        // Zipping and uploading happen off the main thread, which is why every result goes through
        // postValue; each call starts its own thread.
        new Thread() {
            @Override
            public void run() {
                // 打包日志文件
                Pair<Integer, String> result = JarForLog.getInstance().zipNeedUploadLogFiles(getApplication());
                // Code 0 means the zip worked and second holds its path; -1004 keeps its message,
                // other failures drop it, e.g. (-3, "x") is posted as (-3, "").
                if (result.first != 0) {
                    if(result.first == -1004){
                        uploadResult.postValue(Pair.create(result.first, result.second));
                    }else {
                        uploadResult.postValue(Pair.create(result.first, ""));
                    }
                } else {
                    startUploadLog(content, result.second);
                }
            }
        }.start();
    }

    /**
     * 上传日志文件
     * @param zipLogFilePath 压缩后日志文件路径
     */
    private void startUploadLog(String requestMsg, String zipLogFilePath){
        final String zipFilePath = zipLogFilePath;
        List<String> zipLogFilePathList = new ArrayList<>();
        zipLogFilePathList.add(zipLogFilePath);

        // 设置上传日志文件json
        ReportMessage reportMessage = new ReportMessage();
        // The contact field carries the current time in epoch milliseconds.
        reportMessage.setContact(String.valueOf(System.currentTimeMillis()));
        ReportMessage.Data data = new ReportMessage.Data();
        // The chip JSON from getDeviceId and the user's description share one content string.
        data.setContent("芯片信息: " + getDeviceId() + "; 描述：" + requestMsg);
        data.setAppVersion(PackageUtils.getVersion(getApplication()));
        data.setType("1");
        String devInfo = getDevModelForLog();
        data.setClientModel(devInfo);
        data.setOsVersion(Build.VERSION.RELEASE);
        // The device id is sent empty; chip identity travels in the content text.
        data.setDeviceId("");
        reportMessage.setData(data);

        // 上报日志文件
        ReportMessageManager.uploadReportFile(zipLogFilePathList, reportMessage,
                new ReportMsgCallback() {
                    // On success the zip is deleted first, then the log directory is cleared, and
                    // only then is (0, "") posted.
                    @Override
                    public void onSuccess() {
                        // 删除压缩后的日志文件
                        new File(zipFilePath).delete();
                        // 上传日志完成后，删除日志目录下的日志文件
                        JarForLog.getInstance().autoDelLogFile(getApplication());
                        uploadResult.postValue(Pair.create(0, ""));
                    }

                    @Override
                    public void onFail() {
                        // On failure (-1, "") is posted and the zip file stays on disk.
                        uploadResult.postValue(Pair.create(-1, ""));
                    }
                }, getApplication());
    }

    /** 获取芯片信息 */
    private String getDeviceId(){
        // 芯片信息组合json字符串
        HashMap<String, String> cardMap = new HashMap<>();
        // 查询当前可操作的所有芯片
        Pair<Integer, List<JniApiParam>> allChipParams = JarMultiJniApiManager.getInstance().getAll(getApplication());
        // If getAll fails or finds no chips, the map stays empty and the result is the JSON "{}".
        if(allChipParams.first == 0 && allChipParams.second.size() > 0){
            // 遍历芯片查询集合，获取cardId、cosver，并将信息存储cardMap，转换为json字符串
            for(JniApiParam chipInfo : allChipParams.second){
                Pair<Integer, JarJniApiProxy> chipExector = JarMultiJniApiManager.getInstance().make(getApplication(), chipInfo.chipType);
                // A chip whose proxy can't be made is skipped, so the others are still reported.
                if(chipExector.first != 0){
                    continue;
                }
                XDJA_DEVINFO devInfo = new XDJA_DEVINFO();
                chipExector.second.GetDevInfo(devInfo);
                // 去除cardId、cosver中多余的空白字符
                String cardId = new String(devInfo.cardid).trim();
                String cosVer = new String(devInfo.cosver).trim();
                // Keyed by trimmed card id, e.g. cardid "ABC  ", type 2, cosver "1.0" gives "ABC":
                // "2##1.0"; a repeated card id overwrites the earlier entry.
                cardMap.put(cardId, chipInfo.chipType + "##" + cosVer);
            }
        }
        return new Gson().toJson(cardMap);
    }

    /** 获取手机型号 */
    private String getDevModelForLog(){
        String manufacturer = Build.MANUFACTURER; // 手机的生产厂商
        String brand = Build.BRAND; // 手机品牌名称

        // Produces e.g. "manufacturer: X; model: Y; ".
        return "manufacturer: " + manufacturer + "; " +
                "model: " + Build.MODEL + "; ";
    }

    public MutableLiveData<Pair<Integer, String>> getUploadResult() {
        return uploadResult;
    }

    public MutableLiveData<Boolean> getLogOpenFlag() {
        return logOpenFlag;
    }

    public MutableLiveData<String> getLogPath() {
        return logPath;
    }

    /**
     * 获取日志服务开启标识
     */
    private void handleLogcatOpenFlag(){
        // Only a return value of 1 counts as on; any other value is shown as off.
        boolean flag = (1 == JarForLog.getInstance().getIsOnceLogging(getApplication()));
        logOpenFlag.postValue(flag);
    }

    /**
     * 获取日志路径
     */
    private void handleLogPath(){
        String path = JarForLog.getInstance().getLogFilePath(getApplication());
        logPath.postValue(path);
    }
}
