/*
 * Stateless HandleReturn behind one eagerly created instance; it turns the code and message into a
 * JSON string through DataTransfer.ErrorJsonObject.
 */
package com.ralvalor.kdc.domain.usecase;

import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.utils.DataTransfer;

/**
 * 以JSON字符串返回错误码及错误信息
 */
public class HandleReturnString implements HandleReturn<String> {

    private static final HandleReturnString instance = new HandleReturnString();

    public static HandleReturnString getInstance() {
        return instance;
    }

    @Override
    public String handle(int code, String errMsg) {
        return DataTransfer.ErrorJsonObject(code, errMsg);
    }
}
