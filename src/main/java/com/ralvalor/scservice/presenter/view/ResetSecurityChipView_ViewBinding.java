/*
 * Assigns nickOk and notResetPresent from the layout for ResetSecurityChipView and clears them
 * again in unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ResetSecurityChipView_ViewBinding implements Unbinder {
  private ResetSecurityChipView target;

  public ResetSecurityChipView_ViewBinding(ResetSecurityChipView target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or has the wrong widget type.
    target.nickOk = Utils.findRequiredViewAsType(source, R.id.nick_ok, "field 'nickOk'", Button.class);
    target.notResetPresent = Utils.findRequiredViewAsType(source, R.id.not_reset_present, "field 'notResetPresent'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetSecurityChipView target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickOk = null;
    target.notResetPresent = null;
  }
}
