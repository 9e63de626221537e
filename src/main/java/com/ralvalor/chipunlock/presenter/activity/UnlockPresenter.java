/*
 * Declares an ActivityPresenter whose view-class and command hooks both return null.
 */
package com.ralvalor.chipunlock.presenter.activity;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;

public class UnlockPresenter extends ActivityPresenter {

    @Override
    protected Class getVuClass() {
        return null;
    }

    @Override
    protected Command getCommand() {
        return null;
    }
}
