/*
 * Declares the three ISplashScreenCommand actions plus a permission check and a granted query, on
 * its own Command type.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface NewSplashScreenCommand extends Command {
    /** 检查权限 */
    void checkPermission();
    void tryAgin();
    /** 开始检测 */
    void startCheck();
    void checkCosUpdate();

    /**
     * 是否获取到权限
     * @return boolean
     */
    boolean isGrantedPermission();
}
