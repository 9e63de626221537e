/*
 * Actions and queries for a failed-comparison screen: the card ID to show, the retry,
 * contact-service and continue actions, and which flow is active.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface CompareFailCommand extends Command {


    /**
     * 返回ID
     *
     * @return cardId
     */
    String getCardId();

    /**
     * 重试
     */
    void retry();

    /**
     * 联系客服
     */
    void contactService();

    /**
     * 继续
     */
    void doContinue();


    boolean isBindIdentify();

    boolean isUnlock();


}
