/*
 * Extends FragmentCommand with one no-argument finishActivity action, a name that ChipCommand also
 * declares.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;

public interface PhoneManagerCommand extends FragmentCommand {
    /** 关闭PhoneManagerActivity */
    public void finishActivity();
}
