/*
 * Actions on a result screen: go back to a fresh comparison or try once more.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ResultCommand extends Command {


    /**
     * 进入重新比对界面
     */
    void gotoCompare();

    /**
     * 点击再试一次
     */
    void again();


}
