/*
 * Extends FragmentCommand with a phone-number getter and a finishActivity action.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;

public interface ChipCommand extends FragmentCommand{
    String getPhoneNumber();
    void finishActivity();
}
