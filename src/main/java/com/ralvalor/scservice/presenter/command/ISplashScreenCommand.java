/*
 * Adds three no-argument Command actions: retry, start checking and check for a COS update.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ISplashScreenCommand extends Command {
    void tryAgin();
    /** 开始检测 */
    void startCheck();
    void checkCosUpdate();
}
