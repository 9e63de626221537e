/*
 * Fragment-level command that lets a comparison screen close its page and turn the back key on or
 * off.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;

public interface CompareCommand extends FragmentCommand {

    /**
     * 结束界面
     */
    public void finishCurrentPage();

    public void setBackKeyEnable(boolean enable);
}
