/*
 * Wraps a DownloadCallback so that each download event (start, progress, stop, error and
 * completion) is handed to UpdateUtils.HandlerUtils.runOnMainThread as a Runnable that calls the
 * wrapped callback. unit and downloadDir are not wrapped and answer on the calling thread,
 * straight from the wrapped callback.
 */
package com.ralvalor.update;

import com.ralvalor.update.enums.DownLoadFileError;

/**
 * 下载回调代理类
 *
 */
class DelegateDownloadCallback implements DownloadCallback {

    /**
     * Every method dereferences this, so it must be non-null.
     */
    private final DownloadCallback callback;

    DelegateDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(final String fileId) {
        // Event calls are handed to UpdateUtils.HandlerUtils.runOnMainThread rather than invoked here. The
        // parameters are final so the Runnable can capture them.
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(fileId);
            }
        });
    }

    @Override
    public void onProgress(final String fileId, final long totalSize, final long currentSize) {
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(fileId, totalSize, currentSize);
            }
        });
    }

    @Override
    public void onStop(final String fileId) {
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onStop(fileId);
            }
        });
    }

    @Override
    public void onError(final String fileId, final DownLoadFileError error, final Exception e) {
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(fileId, error, e);
            }
        });
    }

    @Override
    public void onComplete(final String fileId, final String filePath) {
        UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(fileId, filePath);
            }
        });
    }

    /**
     * Unlike the events, these two queries must return a value to their caller, so they are
     * answered synchronously instead of being posted as a Runnable.
     */
    @Override
    public int unit() {
        return callback.unit();
    }

    @Override
    public String downloadDir() {
        return callback.downloadDir();
    }
}
