/*
 * Binds IAddIBkeyView's ll_add_key field from the source view and fails if that view is missing;
 * unbind clears it, and a second unbind throws because target is already null.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class IAddIBkeyView_ViewBinding implements Unbinder {
  private IAddIBkeyView target;

  public IAddIBkeyView_ViewBinding(IAddIBkeyView target, View source) {
    this.target = target;

    target.ll_add_key = Utils.findRequiredView(source, R.id.ll_add_key, "field 'll_add_key'");
  }

  @Override
  public void unbind() {
    IAddIBkeyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_key = null;
  }
}
