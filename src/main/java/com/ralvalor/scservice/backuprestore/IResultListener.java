package com.ralvalor.scservice.backuprestore;

import com.ralvalor.scservice.backuprestore.bean.ResultBean;

/**
 * Receives the result of a backup or restore call.
 */
public interface IResultListener<T> {
    void onResult(ResultBean<T> result);
}
