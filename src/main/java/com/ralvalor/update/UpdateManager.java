/*
 * Runs update checks and file downloads through one shared instance and a private thread pool. A
 * caller first calls one of the install overloads, which keep the application context, build the
 * pool and fill an AccessConfig with scheme, address, port, card number, proxy flag and
 * certificate. checkUpdate and downloadFile then wrap that state in a CheckTask or DownloadTask
 * and start it on the pool, which reports back through the given callback. A new check or download
 * is refused while the last one started is still unfinished. uninstall drops the context, pool,
 * tasks and settings, so install is needed again to give the manager a pool and settings.
 */
package com.ralvalor.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.update.bean.CheckProtocol;
import com.ralvalor.update.bean.CheckResult;
import com.ralvalor.update.enums.CheckUpdateError;
import com.ralvalor.update.enums.DownLoadFileError;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 更新总管理.
 */
@SuppressWarnings("unused")
public class UpdateManager {
    private final static String TAG = UpdateManager.class.getSimpleName();
    private static final String THREAD_GROUP_NAME = "UpdateThreadGroup";
    private static final String THREAD_NAME = "UpdateThread";
    /**
     * With core 2, queue 2 and maximum 5, the first two tasks each get a thread and the next two
     * wait in the queue. The fifth through seventh start extra threads, and an eighth task running
     * at the same time is rejected by the executor's default policy. Since isBusy lets only one
     * task through at a time, the pool normally holds a single task.
     */
    private static final int QUEUE_CAPACITY = 2;
    private static final int MAXIMUM_POOL_SIZE = 5;
    private static final int CORE_POOL_SIZE = 2;
    /**
     * Read as milliseconds, because install passes TimeUnit.MILLISECONDS, so threads above the
     * core size end after 10 seconds idle.
     */
    private static final long KEEP_ALIVE_TIME = 10 * 1000;
    /**
     * Version file name used when checkUpdate gets no path, or a null or empty one.
     */
    private static final String CLIENT_VERSION_FILE = "ClientVer.xml";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UpdateManager INSTANCE;
    private Context context;
    private Executor exec;
    /**
     * Held as a raw AsyncTask so the same field serves both the String-argument and the
     * CheckProtocol-argument checkUpdate overloads.
     */
    private AsyncTask checkTask;
    private DownloadTask downloadTask;
    /**
     * A fresh config starts with the http scheme, no proxy and certificate resource -1.
     */
    private AccessConfig accessConfig = new AccessConfig();

    private UpdateManager() {
    }

    /**
     * The first check skips the lock once the instance exists. The second, inside the class lock,
     * keeps two threads racing on first use from creating two instances.
     */
    public static UpdateManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UpdateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UpdateManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 安装 UpdateManager.
     * <p>
     * 该方法会调用 {@code com.ralvalor.update.UpdateManager#install(android.content.Context, com.ralvalor.update.UpdateManager.HTTP_SCHEME, String, String, String, boolean)} 方法执行安装
     *
     * @param context      上下文
     * @param ip           更新服务器IP
     * @param port         服务端口
     * @param cardNo       cardNo
     * @param isSubstitute 是否代理
     */
    public void install(Context context, String ip, String port, String cardNo, boolean isSubstitute) {
        // A null scheme leaves the config's current scheme in place, which is http on a fresh
        // config.
        install(context, null, ip, port, cardNo, isSubstitute);
    }

    /**
     * 安装 UpdateManager.
     * <p>
     * 该方法会调用 {@code com.ralvalor.update.UpdateManager#install(android.content.Context, com.ralvalor.update.UpdateManager.HTTP_SCHEME, String, String, String, boolean, String, String)} 方法，
     * cert 证书、pass 密码都为 null 执行安装
     *
     * @param context      上下文
     * @param scheme       请求协议
     * @param ip           更新服务器IP
     * @param port         服务端口
     * @param cardNo       cardNo
     * @param isSubstitute 是否代理
     */
    public void install(Context context, HTTP_SCHEME scheme, String ip, String port, String cardNo, boolean isSubstitute) {
        // No certificate name or password, and the certificate resource id already in the config
        // is left unchanged.
        install(context, scheme, ip, port, cardNo, isSubstitute, null, null);
    }

    /**
     * 安装 UpdateManager.
     * <p>
     * 该方法会调用 {@code com.ralvalor.update.UpdateManager#install(android.content.Context)} 方法执行安装
     *
     * @param context      上下文
     * @param scheme       请求协议
     * @param ip           更新服务器IP
     * @param port         更新服务器端口
     * @param cardNo       cardNo
     * @param isSubstitute 是否代理
     * @param cert         证书名称
     * @param pass         证书密码
     */
    public void install(Context context, HTTP_SCHEME scheme, String ip, String port, String cardNo,
                        boolean isSubstitute, String cert, String pass) {
        // The pool is built first. The settings below are written into the existing accessConfig,
        // so values from an earlier install stay unless they are overwritten here.
        install(context);
        if (scheme != null) {
            accessConfig.setSchemeStr(scheme.value);
        }
        accessConfig.setIp(ip);
        accessConfig.setPort(port);
        accessConfig.setCardNo(cardNo);
        accessConfig.setSubstitute(isSubstitute);
        // Only the certificate name is set here, so a resource id stored earlier by the int
        // overload stays in the config.
        accessConfig.setCertName(cert);
        accessConfig.setPass(pass);
    }

    /**
     * 安装 UpdateManager.
     * <p>
     * 该方法会调用 {@code com.ralvalor.update.UpdateManager#install(android.content.Context)} 方法执行安装
     *
     * @param context      上下文
     * @param scheme       请求协议
     * @param ip           更新服务器IP
     * @param port         更新服务器端口
     * @param cardNo       cardNo
     * @param isSubstitute 是否代理
     * @param cert         证书资源id
     * @param pass         证书密码
     */
    public void install(Context context, HTTP_SCHEME scheme, String ip, String port, String cardNo,
                        boolean isSubstitute, int cert, String pass) {
        install(context);
        if (scheme != null) {
            accessConfig.setSchemeStr(scheme.value);
        }
        accessConfig.setIp(ip);
        accessConfig.setPort(port);
        accessConfig.setCardNo(cardNo);
        accessConfig.setSubstitute(isSubstitute);
        // Only the resource id is set here, so a certificate name stored earlier by the String
        // overload stays in the config.
        accessConfig.setCertRes(cert);
        accessConfig.setPass(pass);
    }

    /**
     * 安装 UpdateManager，只创建线程池，不设置服务器信息.
     *<p>
     * 服务器信息通过 {@code
     * com.ralvalor.update.UpdateManager#install(android.content.Context, com.ralvalor.update.UpdateManager.HTTP_SCHEME, String, String, String, boolean, String, String)} 或
     * {@code com.ralvalor.update.UpdateManager#install(android.content.Context, com.ralvalor.update.UpdateManager.HTTP_SCHEME, String, String, String, boolean, int, String)} 方法设置.
     * @param context 上下文
     */
    public void install(Context context) {
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held for the manager's lifetime.
        this.context = context.getApplicationContext();

        // A repeated install shuts down the previous pool so its idle threads end. Tasks that pool
        // already accepted still run on it.
        if (exec instanceof ThreadPoolExecutor) ((ThreadPoolExecutor) exec).shutdown();
        exec = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
                new ThreadFactory() {
                    // Counter for thread names, giving UpdateThread0, UpdateThread1 and so on.
                    int count = 0;

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(new ThreadGroup(THREAD_GROUP_NAME), r, THREAD_NAME + (count++));
                    }
                });
    }

    /**
     * 反安装
     */
    public void uninstall() {
        // Drops references and shuts the pool down once its queued work ends. A check or download
        // already running is not cancelled.
        context = null;
        if (exec instanceof ThreadPoolExecutor) ((ThreadPoolExecutor) exec).shutdown();
        exec = null;
        checkTask = null;
        downloadTask = null;
        // A fresh config clears every server setting, so the server details must be supplied again
        // through install.
        accessConfig = new AccessConfig();
    }

    /**
     * 检测更新
     *
     * @param callback 检测回调
     */
    public void checkUpdate(CheckCallback callback) {
        // A busy rejection reaches the callback at once, on the calling thread, as a CheckResult
        // with result -1 and CHECK_BUSY_ERROR. The running task is left alone.
        if (isBusy()) {
            callback.onCheckResult(buildBusyError());
            Log.d(TAG, "======有未执行完成的任务,本次检测任务取消=======");
            return;
        } else {
            Log.d(TAG, "======无待执行的任务,本次检测即将开始=======");
        }

        // A new task is created for every check because an AsyncTask instance can be executed only
        // once. executeOnExecutor runs it on this manager's pool.
        checkTask = new CheckTask(context, callback, accessConfig);
        checkTask.executeOnExecutor(exec, new String[]{CLIENT_VERSION_FILE});
    }

    /**
     * 检测更新
     *
     * @param callback 检测回调
     * @param filePath 版本文件，为空时使用默认文件
     */
    public void checkUpdate(CheckCallback callback, String filePath) {
        if (isBusy()) {
            callback.onCheckResult(buildBusyError());
            Log.d(TAG, "======有未执行完成的任务,本次检测任务取消=======");
            return;
        } else {
            Log.d(TAG, "======无待执行的任务,本次检测即将开始=======");
        }

        // Example: null or "" falls back to ClientVer.xml, and any other string is passed on
        // unchanged.
        String path = filePath;
        if (TextUtils.isEmpty(filePath)) {
            path = CLIENT_VERSION_FILE;
        }

        checkTask = new CheckTask(context, callback, accessConfig);
        checkTask.executeOnExecutor(exec, new String[]{path});
    }

    /**
     * Checks with a caller-built CheckProtocol instead of a version file name. The protocol object
     * is the sole execute argument.
     */
    public void checkUpdate(CheckCallback callback, CheckProtocol protocol) {
        if (isBusy()) {
            callback.onCheckResult(buildBusyError());
            Log.d(TAG, "======有未执行完成的任务,本次检测任务取消=======");
            return;
        } else {
            Log.d(TAG, "======无待执行的任务,本次检测即将开始=======");
        }

        checkTask = new CheckTask(context, callback, accessConfig);
        checkTask.executeOnExecutor(exec, new CheckProtocol[]{protocol});
    }

    /**
     * 取消检测更新
     */
    public void cancelCheckUpdate() {
        // cancel(true) also interrupts the worker thread if the task is running. The field stays
        // set, so isBusy reports busy until the task's status is FINISHED.
        if (checkTask != null) {
            checkTask.cancel(true);
        }
    }

    /**
     * 下载文件
     *
     * @param file     要下载的文件
     * @param callback 下载回调
     */
    public void downloadFile(CheckResult.Update.File file, DownloadCallback callback) {
        if (isBusy()) {
            // A busy rejection reports through onError with the file's id and DOWNLOAD_BUSY_ERROR,
            // on the calling thread.
            callback.onError(file.getFileId(), DownLoadFileError.DOWNLOAD_BUSY_ERROR, null);
            Log.d(TAG, "======有未执行完成的任务,本次下载取消=======");
            return;
        } else {
            Log.d(TAG, "======无待执行的任务,本次下载即将开始=======");
        }

        // The config's current baseUrl is read now and passed separately, next to the config
        // object itself.
        downloadTask = new DownloadTask(
                file,
                callback,
                accessConfig.getBaseUrl(),
                context,
                accessConfig
        );

        downloadTask.executeOnExecutor(exec);
    }

    /**
     * 取消文件下载
     */
    public void stopDownload() {
        // Once the task has finished it is not stopped again. A pending or running task is told to
        // stop.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.stop();
        }
    }

    /**
     * Result "-1" equals CheckResult.RESULT_UPDATE_ERROR.
     */
    private CheckResult buildBusyError() {
        CheckResult result = new CheckResult();
        result.setResult("-1");
        result.setCheckUpdateError(CheckUpdateError.CHECK_BUSY_ERROR);

        return result;
    }

    /**
     * Busy when either the last check or the last download exists and has not reached FINISHED. A
     * task that was never created, or that has finished, counts as idle. Example: a finished check
     * plus a running download returns true.
     */
    private boolean isBusy() {

        if (checkTask == null || checkTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 配置信息
     */
    final static class AccessConfig {

        /**
         * 地址前缀
         */
        private String baseUrl;
        /**
         * 服务器Ip地址
         */
        private String ip;
        /**
         * 服务器端口
         */
        private String port;
        /**
         * 请求协议
         */
        private String schemeStr = HTTP_SCHEME.HTTP.value;
        private String cardNo;
        /**
         * 是否请求代理
         */
        private boolean isSubstitute = false;
        /**
        * 证书名称
        * */
        private String cert;
        /**
         * 证书资源id
         */
        private int cert_res = -1;
        /**
         * 密码
        * */
        private String pass;

        String getBaseUrl() {
            return baseUrl;
        }

        void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        String getIp() {
            return ip;
        }

        /**
         * The server-field setters are private, so only UpdateManager's install overloads change
         * them. The getters are visible to the whole package.
         */
        private void setIp(String ip) {
            this.ip = ip;
        }

        String getPort() {
            return port;
        }

        private void setPort(String port) {
            this.port = port;
        }

        String getCardNo() {
            return cardNo;
        }

        private void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        boolean isSubstitute() {
            return isSubstitute;
        }

        private void setSubstitute(boolean substitute) {
            isSubstitute = substitute;
        }

        String getSchemeStr() {
            return schemeStr;
        }

        void setSchemeStr(String enumStr) {
            this.schemeStr = enumStr;
        }

        String getCertName() {
            return cert;
        }

        void setCertName(String cert) {
            this.cert = cert;
        }

        String getPass() {
            return pass;
        }

        void setPass(String pass) {
            this.pass = pass;
        }

        int getCertRes() {
            return cert_res;
        }

        void setCertRes(int cert_res) {
            this.cert_res = cert_res;
        }
    }

    /**
     * 请求协议枚举
     */
    public enum HTTP_SCHEME {
        /**
         * value holds the lowercase scheme string that install copies into AccessConfig.schemeStr.
         */
        HTTP("http"), HTTPS("https");

        private HTTP_SCHEME(String value) {
            this.value = value;
        }

        private String value;
    }
}
