/*
 * Fills and later clears the two button fields of ViewUnlockSuccess.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ViewUnlockSuccess_ViewBinding implements Unbinder {
  private ViewUnlockSuccess target;

  public ViewUnlockSuccess_ViewBinding(ViewUnlockSuccess target, View source) {
    this.target = target;

    // Each required lookup throws if its button is missing or not a Button.
    target.btn_set = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btn_set'", Button.class);
    target.not_set = Utils.findRequiredViewAsType(source, R.id.not_set, "field 'not_set'", Button.class);
  }

  @Override
  public void unbind() {
    ViewUnlockSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an exception.
    this.target = null;

    target.btn_set = null;
    target.not_set = null;
  }
}
