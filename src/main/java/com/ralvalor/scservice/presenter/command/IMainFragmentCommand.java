/*
 * Adds to Command a settings action and a getter that returns the List of MyBaseFragment instances
 * the implementer supplies.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice.presenter.fragment.MyBaseFragment;

import java.util.List;

public interface IMainFragmentCommand extends Command {
    /** 转到设置界面 */
    public void openSetting();

    List<MyBaseFragment> getFragmentList();
}
