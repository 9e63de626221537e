/*
 * Adds to Command the same single hasKnow action that ICosNeedUpdateCommand declares.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ICosUpdateCompleteCommand extends Command{
    void hasKnow();
}
