/*
 * Implemented by an activity that supplies AbnormalPromptFragment's message string id and retry
 * action.
 */
package com.ralvalor.ckms.common.presenter.command;

/**
 * 网络异常
 */
public interface NetErrorCommand{

    int getErrorMsg();

    void retry();

}
