/*
 * Lets the NFC waiting screen ask for NFC to be switched on; NFCLoadingFragment forwards this call
 * to its host.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface NFCLoadingCommand extends Command {

    /**
     * 开启 NFC
     */
    void openNFC();
}
