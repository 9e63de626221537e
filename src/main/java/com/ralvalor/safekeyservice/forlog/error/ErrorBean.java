/*
 * Negative error codes for log compression: a missing directory, missing log files, nothing to
 * upload, or an oversized archive.
 */
package com.ralvalor.safekeyservice.forlog.error;

public class ErrorBean {

    ////////压缩文件错误类
    //目录不存在
    public static final int code_log_direct_not_exist = -1001;
    //日志文件不存在
    public static final int code_log_file_not_exist = -1002;
    //日志文件不存在,无需上传
    public static final int code_log_not_exist_need_upload = -1003;
    //压缩文件太大
    public static final int code_log_file_size_too_large = -1004;

}
