/*
 * Adds a phone-number getter and a no-argument success action to Command.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IBindingSuccessCommand extends Command {

    public String getPhoneNum();
    public void binDingSuccessed();
}
