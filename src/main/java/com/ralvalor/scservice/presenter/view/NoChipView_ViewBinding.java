/*
 * Looks up the five widgets of a NoChipView inside the given root view and stores them in its
 * fields, then clears those fields again on unbind. Each binding object is meant to be unbound
 * once; a second call throws.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class NoChipView_ViewBinding implements Unbinder {
  private NoChipView target;

  public NoChipView_ViewBinding(NoChipView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or
    // belongs to a widget of another type.
    target.button = Utils.findRequiredViewAsType(source, R.id.nochip_button, "field 'button'", Button.class);
    target.add_bluetooth = Utils.findRequiredViewAsType(source, R.id.nochip_bluetooth, "field 'add_bluetooth'", TextView.class);
    target.add_chip = Utils.findRequiredViewAsType(source, R.id.addchip_button, "field 'add_chip'", Button.class);
    target.add_cover_card_button = Utils.findRequiredViewAsType(source, R.id.add_cover_card_button, "field 'add_cover_card_button'", Button.class);
    target.tv_recheck = Utils.findRequiredViewAsType(source, R.id.tv_recheck, "field 'tv_recheck'", TextView.class);
  }

  @Override
  public void unbind() {
    NoChipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing the fields means any later unbind hits the
    // null check above instead of clearing twice.
    this.target = null;

    target.button = null;
    target.add_bluetooth = null;
    target.add_chip = null;
    target.add_cover_card_button = null;
    target.tv_recheck = null;
  }
}
