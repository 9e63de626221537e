/*
 * Binds the RoundProgressBar with id cos_updating_roundProgressBar1 into
 * CosUpdatingView.roundProgressBar and clears it on unbind, throwing IllegalStateException if
 * unbind is called twice.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.RoundProgressBar;

public class CosUpdatingView_ViewBinding implements Unbinder {
  private CosUpdatingView target;

  public CosUpdatingView_ViewBinding(CosUpdatingView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a RoundProgressBar.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.cos_updating_roundProgressBar1, "field 'roundProgressBar'", RoundProgressBar.class);
  }

  @Override
  public void unbind() {
    CosUpdatingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundProgressBar = null;
  }
}
