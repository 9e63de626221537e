/*
 * Adds three no-argument Command actions: sending a verification code, binding and finishing.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IBindingIdentifyCommand extends Command {
	/** 发送验证码 */
	public void sendYanzhengmaRequest();
    /** 完成服务端绑定定行为 */
	public void finishThis();

	/** 绑定 */
	public void binding();
}
