package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

/**
 * Lets the view ask which kind of OCR the presenter was started for.
 */
public interface IOcrCommand extends Command {
    /**
     * 返回 OCR 类型
     * @return 类型
     */
    int getOcrType();
}
