/*
 * Binds the single button of RecoverySuccessView by id and nulls it on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class RecoverySuccessView_ViewBinding implements Unbinder {
  private RecoverySuccessView target;

  public RecoverySuccessView_ViewBinding(RecoverySuccessView target, View source) {
    this.target = target;

    // Throws, naming field 'button', if the layout lacks that id or the view there is not a
    // Button.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    RecoverySuccessView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
