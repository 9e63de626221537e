/*
 * Adds two no-argument Command actions whose names match two of the actions in
 * IBindingIdentifyCommand.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IChangePhonenumCommand extends Command {

	/** 发送验证码 */
	public void sendYanzhengmaRequest();
	/** 去修改成功界面*/
	public void binding();
}
