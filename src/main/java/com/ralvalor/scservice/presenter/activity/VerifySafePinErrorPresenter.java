/*
 * Screen shown after a failed safe-PIN check. Its view reads the remaining-attempt count from the
 * intent's "ret" extra and can close the activity.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.IVerifySafePinErrorCommand;
import com.ralvalor.scservice.presenter.ui.IVerifySafePinErrorVu;
import com.ralvalor.scservice.presenter.view.VerifySafePinErrorView;

public class VerifySafePinErrorPresenter
        extends ActivityPresenter<IVerifySafePinErrorCommand, IVerifySafePinErrorVu>
        implements IVerifySafePinErrorCommand {
    @Override
    protected Class<? extends IVerifySafePinErrorVu> getVuClass() {
        return VerifySafePinErrorView.class;
    }

    @Override
    protected IVerifySafePinErrorCommand getCommand() {
        return this;
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public int getResidueDegree() {
        // Bundle.getInt gives 0 when "ret" is absent, and the remaining count is whatever the
        // caller stored.
        return getIntent().getExtras().getInt("ret");
    }
}
