/*
 * Actions a bind-method choice screen can trigger: continue by OCR or by NFC chip reading.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ChooseBindWayCommand extends Command {

    /**
     * 通过ocr方式
     */
    void gotoOCR();

    /**
     * 通过刷芯片方式
     */
    void gotoNFC();
}
