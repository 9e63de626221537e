/*
 * Adds chip-unlock steps to Command: set the chip id, hide the input method, unlock with an
 * entered string, a prompt text, an SN getter and a call action.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface UnlockSecurityChipCommand extends Command {

	     /** 设置芯片ID */
	     public void setChipId();
        /* 隐藏输入法 */
        public void hideInputMode();
        public void unlock(String editor);
        public String getUnlockPrompt();
		String getSN();

    /** 去打电话 */
    public void callServer();
}
