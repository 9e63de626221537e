/*
 * Adds one no-argument action, hasKnow, to Command; ICosUpdateCompleteCommand declares the same
 * one.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ICosNeedUpdateCommand extends Command {
    void hasKnow();
}
