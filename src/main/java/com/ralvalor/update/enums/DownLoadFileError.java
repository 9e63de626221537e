/*
 * Download error kinds, each with a fixed int key from 0 to 5 in declaration order, read through
 * getKey.
 */
package com.ralvalor.update.enums;

/**
 * 下载文件错误类型
 */
public enum DownLoadFileError {
    /** 默认错误 */
    DOWNLOAD_DEFAULT(0),
    /** 正在下载 */
    DOWNLOAD_BUSY_ERROR(1),
    /** 服务器响应错误 */
    DOWNLOAD_SERVER_RESPONSE_ERROR(2),
    /** 文件校验值错误 */
    DOWNLOAD_HASHCODE_ERROR(3),
    /** 存储权限错误 */
    DOWNLOAD_STORGE_PERMISSION_ERROR(4),
    /** 文件ID为空 */
    DOWNLOAD_NULL_FIELD_ID(5);

    /**
     * Stored explicitly, so it does not follow ordinal() if constants move.
     */
    private final int key;

    DownLoadFileError(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
