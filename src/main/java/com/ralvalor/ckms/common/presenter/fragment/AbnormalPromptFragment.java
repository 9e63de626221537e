/*
 * Error-prompt fragment that is its own command and relays to its host activity when that activity
 * implements NetErrorCommand. On bind it passes the activity's error message id to the view's
 * showMsg, and retry is forwarded to the activity's retry. If the host lacks that interface, no
 * message is shown and retry does nothing.
 */
package com.ralvalor.ckms.common.presenter.fragment;

import android.os.Bundle;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.presenter.command.AbnormalPromptCommand;
import com.ralvalor.ckms.common.presenter.command.NetErrorCommand;
import com.ralvalor.ckms.common.presenter.ui.AbnormalPromptVu;
import com.ralvalor.ckms.common.presenter.view.AbnormalPromptView;

/**
 * 异常错误页面
 */
public class AbnormalPromptFragment extends BasePresenterFragment<AbnormalPromptCommand, AbnormalPromptVu>
        implements AbnormalPromptCommand{

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        if(getActivity() instanceof NetErrorCommand){
            int errorId = ((NetErrorCommand) getActivity()).getErrorMsg();
            getVu().showMsg(errorId);
        }
    }

    @Override
    protected Class<? extends AbnormalPromptVu> getVuClass() {
        return AbnormalPromptView.class;
    }

    @Override
    public void retry() {
        if(getActivity() instanceof NetErrorCommand){
            ((NetErrorCommand) getActivity()).retry();
        }
    }

    @Override
    protected AbnormalPromptCommand getCommand() {
        // Returning itself means commands from the view land in this fragment's retry.
        return this;
    }
}
