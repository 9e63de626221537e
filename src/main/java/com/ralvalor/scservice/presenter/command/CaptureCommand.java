/*
 * Adds to Command one method that takes a delay in milliseconds before the preview restarts.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface CaptureCommand extends Command{
	/**
	 * 延迟发送message指令
	 * @param delayMS
	 */
	public void restartPreviewAfterDelay(long delayMS) ;

	
}
