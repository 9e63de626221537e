/*
 * Abstract PIN-verification callback: subclasses implement success() and fail(), while the three
 * dialog callbacks from PasswordInterface get empty bodies, so subclasses need not implement them.
 */
package com.ralvalor.scservice.utils;

import com.ralvalor.scservice.view.CustomDialogNormal;

/**
 * 验证pin码接口
 */

public abstract class VerifyPinInterface implements PasswordInterface {

    // 验证pin码成功
    public abstract void success();

    // 验证失败
    public abstract void fail();

    @Override
    public void cancel(CustomDialogNormal customDialog) {

    }

    @Override
    public void close(CustomDialogNormal customDialog) {

    }

    @Override
    public void success(CustomDialogNormal customDialog) {

    }
}
