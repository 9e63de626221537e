/*
 * Binds SettingSafePinView's next button from the inflated layout and clears it in unbind. A
 * missing or mistyped view makes the constructor throw. A second unbind call throws because target
 * is nulled on the first.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class SettingSafePinView_ViewBinding implements Unbinder {
  private SettingSafePinView target;

  public SettingSafePinView_ViewBinding(SettingSafePinView target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.setting_safe_pin_activity_button, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    SettingSafePinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
  }
}
