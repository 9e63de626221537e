/*
 * Declares a splash view contract whose command can show or dismiss its button and resume a GIF.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.NewSplashScreenCommand;

public interface NewSplashScreenVu extends ActivityVu<NewSplashScreenCommand> {

    void showButton();

    void dissmissButton();

    void resumeGif();
}
