/*
 * Command whose retry AbnormalPromptFragment implements, forwarding it to the hosting activity.
 */
package com.ralvalor.ckms.common.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface AbnormalPromptCommand extends Command{

    void retry();

}
