/*
 * Declares the view contract for a splash screen whose command can show or dismiss its button.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ISplashScreenCommand;

public interface ISplashScreenVu extends ActivityVu<ISplashScreenCommand> {

    void showButton();

    void dissmissButton();
}
