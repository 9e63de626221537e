/*
 * Retrofit declaration of the endpoints the log reporter calls, each with an Rx Observable form
 * and a blocking Call form. The upload pair posts multipart log files to /upload, with userid, ts
 * and sign as query parameters, and returns a FileResult list. The report pair posts a
 * ReportEntity as JSON to rs/secretmsg. The leading slash makes /upload resolve against the host
 * root, while rs/secretmsg resolves relative to the base URL path.
 */
package com.ralvalor.safekeyservice.forlog.report.netApi;

import com.ralvalor.safekeyservice.forlog.report.bean.FileResult;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportEntity;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述：日志上报协议接口
 */
public interface HttpInterface {

    /*==========fastDfs上传和获取Url==========*/
    /**
     * 上传生成的日志文件
     *
     * @param files
     * @return 返回日志文件上传路径
     */
    @Multipart
    @Headers({"perm:1"})
    @POST("/upload")
    Observable<Response<List<FileResult>>> uploadReportFile(
            @Part List<MultipartBody.Part> files,
            @Query("userid") String userid,
            @Query("ts") String ts,
            @Query("sign") String sign);

    /**
     * Same upload as uploadReportFile, but as a Call the caller executes itself; the FileResult
     * list is the body directly rather than wrapped in Response.
     */
    @Multipart
    @Headers({"perm:1"})
    @POST("/upload")
    Call<List<FileResult>> uploadReportFileSync(
            @Part List<MultipartBody.Part> files,
            @Query("userid") String userid,
            @Query("ts") String ts,
            @Query("sign") String sign);

    /*==========throwable上报文件路径==========*/
    /**
     *
     * @param reportEntity 上报信息
     * @return 返回上传结果
     */
    @POST("rs/secretmsg")
    Observable<ReportResult> reportErrorMsg(@Body ReportEntity reportEntity);

    /**
     *
     * @param reportEntity 上报信息
     * @return 返回上传结果
     */
    @POST("rs/secretmsg")
    Call<ReportResult> reportErrorMsgSync(@Body ReportEntity reportEntity);

}
