package com.ralvalor.update;

import com.ralvalor.update.enums.DownLoadFileError;

/**
 * Receives the events of file downloads. Each event carries the fileId, so one callback can follow
 * several files; unit() and downloadDir() are queried for settings.
 */
public interface DownloadCallback {

    /**
     * 回调时间单位，{@link java.util.Calendar#MILLISECOND},{@link java.util.Calendar#SECOND},{@link java.util.Calendar#MINUTE},{@link java.util.Calendar#HOUR}.
     */
    int unit();

    /**
     * 下载文件的存储目录
     */
    String downloadDir();

    /**
     * 开始下载
     *
     * @param fileId 文件ID
     */
    void onStart(String fileId);

    /**
     * 下载进度更新
     *
     * @param fileId 文件ID
     * @param totalSize 文件总大小
     * @param currentSize 文件当前下载大小
     */
    void onProgress(String fileId, long totalSize, long currentSize);

    /**
     * 停止下载
     *
     * @param fileId 文件ID
     */
    void onStop(String fileId);

    /**
     * 下载错误
     *
     * @param fileId 文件ID
     * @param error 错误信息
     * @param e     异常详细信息
     */
    void onError(String fileId, DownLoadFileError error, Exception e);

    /**
     * 下载完成
     *
     * @param fileId   文件ID
     * @param filePath 文件路径
     */
    void onComplete(String fileId, String filePath);
}
