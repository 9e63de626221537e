/*
 * Stateless HandleReturn shared through one eagerly created instance; it wraps only the code in an
 * IntBytesBean with null data and drops the error message.
 */
package com.ralvalor.kdc.domain.usecase;

import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;

/**
 * 以IntBytesBean返回错误码，数据为null
 */
public class HandleReturnIntBytesBean implements HandleReturn<IntBytesBean> {

    private static final HandleReturnIntBytesBean instance = new HandleReturnIntBytesBean();

    public static HandleReturnIntBytesBean getInstance() {
        return instance;
    }

    @Override
    public IntBytesBean handle(int code, String errMsg) {
        return IntBytesBean.create(code, null);
    }
}
