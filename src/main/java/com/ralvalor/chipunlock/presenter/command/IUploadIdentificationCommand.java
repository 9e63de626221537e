/*
 * Actions for an identification upload screen: retry the upload or move on to OCR capture.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IUploadIdentificationCommand extends Command {

    /**
     * 重试
     */
    void tryAgain();


    /**
     * 启动 OCR
     */
    void startOcrPresenter();
}
