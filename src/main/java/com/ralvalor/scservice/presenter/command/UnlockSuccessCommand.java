/*
 * Adds two no-argument Command choices after unlocking: set a new PIN now, or skip it.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface UnlockSuccessCommand extends Command {
    /** 设置新密码 */
    public void setNewPin();
	/** 暂不设置 */
	public void notSet();
}
