/*
 * Presents a failed comparison by forwarding every user action and query to its host activity.
 * Actions and the card ID go through CompareFailListener, and the flow-type queries go through
 * TypeCommand, so the host must implement both for full behavior. Otherwise the actions do
 * nothing, getCardId returns an empty string and the type queries return false. The error details
 * are pulled from the host and pushed to the view each time the view is created or the fragment is
 * shown again.
 */
package com.ralvalor.chipunlock.presenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.ralvalor.chipunlock.presenter.command.CompareFailCommand;
import com.ralvalor.chipunlock.presenter.command.TypeCommand;
import com.ralvalor.chipunlock.presenter.ui.CompareFailVu;
import com.ralvalor.chipunlock.presenter.view.CompareFailView;
import com.ralvalor.ckms.common.BasePresenterFragment;

public class CompareFailFragment extends BasePresenterFragment<CompareFailCommand, CompareFailVu>
        implements CompareFailCommand {

    /**
     * Contract the host activity implements to receive this screen's actions and to supply the
     * card ID and the current error state.
     */
    public interface CompareFailListener {
        String getCardId();

        void retry();

        void contactService();

        void doContinue();


        /**
         * 从 activity 获取错误的信息和状态
         *
         * @return 错误的信息和状态 CompareError
         */
        CompareError getErrorMsg();
    }

    @Override
    protected Class<? extends CompareFailVu> getVuClass() {
        return CompareFailView.class;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the error only once the view exists, because showErrorMsg writes into it through
        // getVu().
        showErrorMsg();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the error each time the fragment becomes visible again, so a reused fragment
        // shows the host's current error rather than the one from its first display.
        if (!hidden) {
            showErrorMsg();
        }
    }

    @Override
    public String getCardId() {
        if (getActivity() != null && getActivity() instanceof CompareFailListener) {
            return ((CompareFailListener) getActivity()).getCardId();
        }
        // Falls back to an empty string when no listener host is attached.
        return "";
    }

    @Override
    public void retry() {
        if (getActivity() != null && getActivity() instanceof CompareFailListener) {
            ((CompareFailListener) getActivity()).retry();
        }
    }

    @Override
    public void contactService() {
        if (getActivity() != null && getActivity() instanceof CompareFailListener) {
            ((CompareFailListener) getActivity()).contactService();
        }
    }

    @Override
    public void doContinue() {
        if (getActivity() != null && getActivity() instanceof CompareFailListener) {
            ((CompareFailListener) getActivity()).doContinue();
        }
    }

    @Override
    public boolean isBindIdentify() {
        if (getActivity() != null && getActivity() instanceof TypeCommand) {
            return ((TypeCommand) getActivity()).isBindIdentify();
        }
        // Both type queries report false when the host does not implement TypeCommand.
        return false;
    }

    @Override
    public boolean isUnlock() {
        if (getActivity() != null && getActivity() instanceof TypeCommand) {
            return ((TypeCommand) getActivity()).isUnlock();
        }
        return false;
    }

    /**
     * Nothing is cached here: each call asks the host for its current CompareError and passes
     * whatever comes back straight to the view.
     */
    private void showErrorMsg() {
        if (getActivity() != null && getActivity() instanceof CompareFailListener) {
            CompareError errorMsg = ((CompareFailListener) getActivity()).getErrorMsg();
            getVu().showErrorMsg(errorMsg);
        }
    }

    @Override
    protected CompareFailCommand getCommand() {
        return this;
    }

    /**
     * Plain holder that the host fills and returns from getErrorMsg, carrying network status, the
     * message text and whether the flow was identity binding.
     */
    public static class CompareError {
        public boolean isNetOK;
        public String errMsg;
        public boolean isBindIdentify;
    }
}
