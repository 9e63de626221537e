/*
 * Callback contract through which an operation hands its ResultBean, typed by T, back to the
 * caller.
 */
package com.ralvalor.safekeyservice.jarv2.callback;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;

public interface IResultListener<T> {
    /** 结果回调 */
    void onResult(ResultBean<T> result);
}
