/*
 * Passes the unbind notice's finish and go-to-bind actions to the host activity, which must
 * implement the same IUnbindNotifyCommand interface; otherwise both calls are ignored. The
 * fragment returns itself as the command, so the view reaches the activity only through these
 * checks.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scservice.presenter.command.IUnbindNotifyCommand;
import com.ralvalor.scservice.presenter.ui.IUnbindNotifyVu;
import com.ralvalor.scservice.presenter.view.UnbindNotifyView;

public class UnbindNotifyFragment extends BasePresenterFragment<IUnbindNotifyCommand,IUnbindNotifyVu>
    implements IUnbindNotifyCommand{

    @Override
    protected Class<? extends IUnbindNotifyVu> getVuClass() {
        return UnbindNotifyView.class;
    }


    @Override
    public void unbindNotifyViewExcutefinish() {
        if (getActivity()instanceof IUnbindNotifyCommand){
            ((IUnbindNotifyCommand) getActivity()).unbindNotifyViewExcutefinish();
        }
    }

    @Override
    public void goToBind() {
        if (getActivity()instanceof IUnbindNotifyCommand){
            ((IUnbindNotifyCommand) getActivity()).goToBind();
        }
    }

    @Override
    protected IUnbindNotifyCommand getCommand() {
        return this;
    }
}
