/*
 * Screen calls a presenter makes on this activity: show the phone or identification progress bar,
 * hide the bar or the bottom layout, and set the phone and identification texts.
 */
package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.IIdentificationManagerCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * 健听管理界面
 */
public interface IIdentificationManagerVu extends ActivityVu<IIdentificationManagerCommand>{

    public void showPhoneProgressBar();
    public void showIdentifyProgressBar();
    public void dissmissProgressBar();
    public void dissmissBottomLayout();
    public void setPhoneText(String value);
    public void setIdentificationText(String value);
}
