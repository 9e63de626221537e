/*
 * Callbacks through which a CustomDialogNormal reports closing, cancelling or success, passing
 * itself.
 */
package com.ralvalor.scservice.utils;

import com.ralvalor.scservice.view.CustomDialogNormal;

public interface PasswordInterface {

    /**
     * 关闭
     */
    void close(CustomDialogNormal dia);

    /**
     * 取消
     */
    void cancel(CustomDialogNormal dia);

    /**
     * 成功
     */
    void success(CustomDialogNormal dia);
}
