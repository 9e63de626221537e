/*
 * Finds the cos_update_failed_phone TextView in the source tree and assigns it to the view's call
 * field; unbind releases it.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class CosUpdateFailedView_ViewBinding implements Unbinder {
  private CosUpdateFailedView target;

  public CosUpdateFailedView_ViewBinding(CosUpdateFailedView target, View source) {
    this.target = target;

    target.call = Utils.findRequiredViewAsType(source, R.id.cos_update_failed_phone, "field 'call'", TextView.class);
  }

  @Override
  public void unbind() {
    CosUpdateFailedView target = this.target;
    // A second unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call = null;
  }
}
