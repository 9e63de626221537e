/*
 * Looks up the two buttons of ChooseToRecoveryView in the given view tree and stores them in its
 * fields. unbind clears them again, and a second unbind throws IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ChooseToRecoveryView_ViewBinding implements Unbinder {
  private ChooseToRecoveryView target;

  public ChooseToRecoveryView_ViewBinding(ChooseToRecoveryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view found is not a Button.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    ChooseToRecoveryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
  }
}
