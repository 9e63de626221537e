/*
 * Binds the two buttons of RecoveryConfirmView by id and clears them on unbind; unbinding twice
 * throws.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class RecoveryConfirmView_ViewBinding implements Unbinder {
  private RecoveryConfirmView target;

  public RecoveryConfirmView_ViewBinding(RecoveryConfirmView target, View source) {
    this.target = target;

    // button1 fills continueRecover and button2 fills toInstall, so swapping the ids in the layout
    // swaps the actions.
    target.continueRecover = Utils.findRequiredViewAsType(source, R.id.button1, "field 'continueRecover'", Button.class);
    target.toInstall = Utils.findRequiredViewAsType(source, R.id.button2, "field 'toInstall'", Button.class);
  }

  @Override
  public void unbind() {
    RecoveryConfirmView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueRecover = null;
    target.toInstall = null;
  }
}
