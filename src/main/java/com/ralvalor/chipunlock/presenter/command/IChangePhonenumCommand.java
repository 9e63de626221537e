/*
 * Command for a phone-number change screen, with two actions and one int status query.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IChangePhonenumCommand extends Command {
    void sendYanzhengmaRequest();

    void binding();

    int getIsBinDingPhone();
}
