/*
 * Uploads log files to a file server and then posts a signed report that refers to them.
 * uploadReportFile runs the blocking uploadReportFileAndMessage on an RxJava io scheduler and maps
 * its outcome to the callback. The blocking path sends each existing file in its own signed
 * multipart request and collects the returned FileResult entries. It then builds a ReportEntity
 * whose JSON message lists their file ids and is signed with the app key from the assets
 * configuration. A failed file upload throws, and then no report is sent.
 */
package com.ralvalor.safekeyservice.forlog.report;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.forlog.report.bean.FileResult;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportBean;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportEntity;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportMessage;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportResult;
import com.ralvalor.safekeyservice.forlog.report.callback.ReportMsgCallback;
import com.ralvalor.safekeyservice.forlog.report.netApi.HttpInterface;
import com.ralvalor.safekeyservice.forlog.report.util.ConfigurationServer;
import com.ralvalor.safekeyservice.forlog.report.util.RetrofitManager;
import com.ralvalor.safekeyservice.forlog.report.util.SignUtil;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传服务器的管理类：
 * 1、封装了将文件上传到服务器的方法。
 * 2、封装了将上传的文件将用上一步的返回值上传到服务器端的方法。
 */

public class ReportMessageManager {

    //外部调用的log上传

    private static final String TYPE = "100";
    private static final String SUB_TYPE = "10004";
    private static final String REPORT_VERSION = "2.0";
    /**
     * This is seven days in milliseconds: 7*24*60*60*1000 = 604,800,000. That still fits in int
     * arithmetic before it is widened to long.
     */
    private static final long EXP_TIME = 7 * 24 * 60 * 60 * 1000;
    private static final String CLASS_NAME = ReportMessageManager.class.getName();

    /**
     * 上传文件check msg到服务器的方法
     *
     * @param files         改参数为至少一个文件的File路径集合
     * @param reportMessage 改参数基本不会是空值，该值包含了需要上传到服务器的文件检查消息的所有字段
     * @param callback      ：改参数为回调接口
     */
    public static void uploadReportFile(final List<String> files, final ReportMessage reportMessage,
                                        final ReportMsgCallback callback, final Context context) {
        // just("") supplies one emission so that flatMap runs the blocking upload. With
        // subscribeOn(Schedulers.io()) it runs off the caller's thread, and its 0 or -1 arrives in
        // onNext.
        Observable.just("").flatMap(new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String s) {
                //同步上传
                try {
                    uploadReportFileAndMessage(reportMessage, files, callback, context);
                } catch (IOException e) {
                    // An IOException from any step, such as a failed file upload, becomes -1 and
                    // so reaches onFail. Unchecked exceptions go to onError instead.
                    e.printStackTrace();
                    Log.i(CLASS_NAME, "uploadReportFile exception......");
                    return Observable.just(-1);
                }
                return Observable.just(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unchecked failures end in onFail too, so callers see a single failure
                        // callback for both kinds of error.
                        callback.onFail();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 0 only means no exception was thrown. The report step returns normally on
                        // a non-success response, so that still reaches onSuccess.
                        if (integer == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * 上传文件检查信息到服务器的方法（同步）
     *
     * @param model 该参数基本不会是空值，该值包含了需要上传到服务器的文件检查消息的所有字段
     * @param files 该参数为至少一个文件的File
     * @param context 上下文
     */
    private static void uploadReportFileAndMessage(final ReportMessage model, List<String> files,
                                                   final ReportMsgCallback callback, Context context) throws IOException {
        // The report message takes its appId from the assets config. The file uploads below sign
        // with the id RetrofitManager returns for the file-server URL.
        model.setAppId(getAppId(context));//此处设置appId
        // exp is an absolute expiry time as a decimal string. For example, a current time of
        // 1,000,000 ms gives "605800000".
        String exp = String.valueOf(System.currentTimeMillis() + EXP_TIME);
        String baseUrl = RetrofitManager.getBaseUrl(context, "fastDfsUrl");
        String appId = RetrofitManager.getUserId(context, baseUrl);
        String appKey = RetrofitManager.getUsersecret(context, baseUrl);
        String signature = null;
        try {
            // One signature over appId + exp serves every file in the loop. If signing throws,
            // signature stays null and is passed along as is.
            signature = SignUtil.hamcsha1ReportFile(appId + exp, appKey);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        Log.i(CLASS_NAME, "n here .....");
        final HttpInterface uploadFileService = RetrofitManager.getRetrofitFastDfs_https(
                baseUrl, context);
        List<FileResult> fileResults = new ArrayList<>();

        //上传文件
        for (int i = 0; i < files.size(); i++) {
            //一个上传一个,based upload
            if (!new File(files.get(i)).exists()) {
                // Missing files are skipped without a log line, so fileResults can end up shorter
                // than files.
                continue;
            }
            // Each file gets its own request, so a failure ends the loop after the earlier files
            // were already sent.
            List<String> singleFile = new ArrayList<>();
            singleFile.add(files.get(i));
            //创建MultipartBody.Part的list
            List<MultipartBody.Part> parts = getMultipartBody(singleFile);
            //向服务器发起同步请求
            Response<List<FileResult>> uploadFileResponse = uploadFileService.uploadReportFileSync(
                    parts, appId, exp, signature).execute();
            //查看上传是否成功
            if (!uploadFileResponse.isSuccessful()) {
                Log.d(CLASS_NAME, "Upload file fail: " + uploadFileResponse.code());
                // Throwing here abandons the remaining files and the report step, and
                // uploadReportFile turns it into -1.
                throw new IOException("Upload file fail: " + uploadFileResponse.code());
            }
            List<FileResult> fileResultList = uploadFileResponse.body();
            // A null or empty body adds nothing; that shows up only as the size mismatch below.
            if (fileResultList != null && fileResultList.size() > 0){
                fileResults.addAll(uploadFileResponse.body());
            }
        }
        // A mismatch is only logged. The report is still sent with whatever file ids were
        // collected, possibly none.
        if(fileResults.size() != files.size()){
            Log.i(CLASS_NAME, "not Upload all file......");
        }
        Log.i(CLASS_NAME, "Upload file complete, now report server");
        String baseUrlThis = RetrofitManager.getBaseUrl(context,
                "reportUrl");
        // The report goes to its own base URL through a separate Retrofit service from the file
        // uploads.
        HttpInterface reportService = RetrofitManager.getRetrofitReport(baseUrlThis, context);
        Response<ReportResult> uploadReportResponse = reportService.reportErrorMsgSync(
                getReportEntity(context, model, fileResults)).execute();
        if (!uploadReportResponse.isSuccessful()) {
            Log.d(CLASS_NAME, "reportResultResponse code: " + uploadReportResponse.code());
            return;
        }
        // The ret value in the body is only logged and does not change the callback.
        ReportResult reportResult = uploadReportResponse.body();
        if (reportResult != null) {
            Log.i(CLASS_NAME, "reportResult.ret: " + reportResult.getRes());
        }
    }


    /**
     * 上传检查信息的实体
     *
     * @param context     上下文
     * @param model       需要上传的消息
     * @param fileResults 从服务器响应成功后的返回之中提取信息
     * @return 返回一个上传信息的实体。
     */
    private static ReportEntity getReportEntity(Context context, ReportMessage model,
                                                List<FileResult> fileResults) {
        //此处需要自行获取appId和appKey
        String appId = getAppId(context);
        String appKey = getKey(context);
        Log.d(CLASS_NAME, "AppId:" + appId);
        //拿到条目ID，在最终发送到Report接口时可用
        List<String> attachments = new ArrayList<>();
        // Attachments keep the order of fileResults, which follows the upload order.
        for (FileResult result : fileResults) {
            attachments.add(result.getFileid());
        }
        model.setAttachments(attachments);
        ReportBean bean = new ReportBean();
        // The bean wraps the message with the fixed type 100, subtype 10004 and version 2.0.
        bean.setSubtype(SUB_TYPE);
        bean.setType(TYPE);
        bean.setVersion(REPORT_VERSION);
        bean.setMessage(model);

        //对消息进行序列化
        Gson gson = new Gson();
        // This exact JSON string is both signed below and sent as msg, so the signature and
        // message always match.
        String msg = gson.toJson(bean);
        //通过appKey和消息信息来生成签名
        String signature = SignUtil.hamcsha1SignReport(msg, appKey);
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setMsg(msg);
        reportEntity.setAppId(appId);
        reportEntity.setSignature(signature);
        return reportEntity;
    }

    /**
     * 这里是将文件转化为可被转化为RequestBody请求的方法
     *
     * @param files 上传的文件
     * @return 返回一个可以进行上传的参数。内容为文件的数据
     */
    private static List<MultipartBody.Part> getMultipartBody(List<String> files) {
        // The FORM type sends each part as a multipart/form-data field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            // Missing files are skipped; the upload loop already leaves them out. With the single-file
            // lists used here, the part is always named "file0".
            if (file.exists()) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                builder.addFormDataPart("file" + i, file.getName(), imageBody);
            }
        }

        // Only the parts are returned, and the HttpInterface call sends them.
        return builder.build().parts();
    }

    /**
     * 获取appId
     */
    private static String getAppId(Context context) {
        ConfigurationServer configurationServer = ConfigurationServer.getAssetsConfig(
                context.getApplicationContext());
        String appId = null;
        // appId stays null when the assets configuration cannot be loaded, and the report then
        // carries a null appId.
        if (configurationServer != null) {
            appId = configurationServer.read("appId", "", String.class);
        }
        return appId;
    }

    /**
     * 获取appKey
     */
    private static String getKey(Context context) {
        ConfigurationServer configurationServer = ConfigurationServer.getAssetsConfig(
                context.getApplicationContext());
        String appKey = null;
        if (configurationServer != null) {
            // If the configuration cannot be loaded this stays null, and getReportEntity signs
            // with that null key.
            appKey = configurationServer.read("appKey", "", String.class);
        }
        return appKey;
    }

}
