/*
 * Presenter fragment for a successful comparison that uses CompareSuccessView and forwards the
 * single pass action to its host activity through CompareSuccessListener.
 */
package com.ralvalor.chipunlock.presenter.fragment;

import com.ralvalor.chipunlock.presenter.command.CompareSuccessCommand;
import com.ralvalor.chipunlock.presenter.ui.CompareSuccessVu;
import com.ralvalor.chipunlock.presenter.view.CompareSuccessView;
import com.ralvalor.ckms.common.BasePresenterFragment;

public class CompareSuccessFragment extends BasePresenterFragment<CompareSuccessCommand, CompareSuccessVu>
        implements CompareSuccessCommand {

    @Override
    protected Class<? extends CompareSuccessVu> getVuClass() {
        return CompareSuccessView.class;
    }

    @Override
    public void pass() {
        // Ignored when the fragment is detached or its host does not implement the listener.
        if (getActivity() != null && getActivity() instanceof CompareSuccessListener) {
            ((CompareSuccessListener) getActivity()).pass();
        }
    }

    @Override
    protected CompareSuccessCommand getCommand() {
        return this;
    }

    public interface CompareSuccessListener {
        void pass();
    }
}
