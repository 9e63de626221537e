/*
 * An empty Command subtype that declares no methods of its own.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ITfCardHandleCommand extends Command{
}
