/*
 * Adds to Command one int getter, getListSize.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ICloseNotificationCommand extends Command {

    public int getListSize();
}
