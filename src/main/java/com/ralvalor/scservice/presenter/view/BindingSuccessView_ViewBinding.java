/*
 * Wires BindingSuccessView's phoneNum and bindingSuccessBtn fields to views found by resource id,
 * failing at bind time if either is missing or of the wrong type. unbind clears both fields and
 * the target, and throws if called twice.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BindingSuccessView_ViewBinding implements Unbinder {
  private BindingSuccessView target;

  public BindingSuccessView_ViewBinding(BindingSuccessView target, View source) {
    this.target = target;

    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.binding_success_activity_phonenum_right, "field 'phoneNum'", TextView.class);
    target.bindingSuccessBtn = Utils.findRequiredViewAsType(source, R.id.binding_success_activity_button, "field 'bindingSuccessBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BindingSuccessView target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.bindingSuccessBtn = null;
  }
}
