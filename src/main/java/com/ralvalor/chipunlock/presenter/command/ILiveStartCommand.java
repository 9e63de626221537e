/*
 * Gives the live-start screen a CallBackUtil typed to String results.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.callback.CallBackUtil;
import com.ralvalor.ckms.common.Command;

public interface ILiveStartCommand extends Command {
    CallBackUtil<String> getCallBack();
}
