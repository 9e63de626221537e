/*
 * Stateless HandleReturn behind one eagerly created instance. Unlike HandleReturnIntBytesBean, it
 * keeps the error message, putting the code and message into a StringBytesBean whose data is null.
 */
package com.ralvalor.kdc.domain.usecase;

import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.domain.base.HandleReturn;

/**
 * 以StringBytesBean返回错误码及错误信息，数据为null
 */
public class HandleReturnStringBytesBean implements HandleReturn<StringBytesBean> {

    private static final HandleReturnStringBytesBean instance = new HandleReturnStringBytesBean();

    public static HandleReturnStringBytesBean getInstance() {
        return instance;
    }

    @Override
    public StringBytesBean handle(int code, String errMsg) {
        return StringBytesBean.create(code, errMsg, null);
    }
}
