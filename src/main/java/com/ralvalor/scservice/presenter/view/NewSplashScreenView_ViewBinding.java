/*
 * Connects NewSplashScreenView's button and checking-text fields to the views with matching ids in
 * source, and clears them in unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class NewSplashScreenView_ViewBinding implements Unbinder {
  private NewSplashScreenView target;

  public NewSplashScreenView_ViewBinding(NewSplashScreenView target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.splash_screen_botton, "field 'button'", Button.class);
    target.chip_checking = Utils.findRequiredViewAsType(source, R.id.checking_text, "field 'chip_checking'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSplashScreenView target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.chip_checking = null;
  }
}
