/*
 * Binds the phone text and unlock button of ViewPinLocked and releases them on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ViewPinLocked_ViewBinding implements Unbinder {
  private ViewPinLocked target;

  public ViewPinLocked_ViewBinding(ViewPinLocked target, View source) {
    this.target = target;

    // Throws at bind time if either view is absent or of another type, so a layout change surfaces
    // at once.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.btn_unlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'btn_unlock'", Button.class);
  }

  @Override
  public void unbind() {
    ViewPinLocked target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw.
    this.target = null;

    target.tv_phone = null;
    target.btn_unlock = null;
  }
}
