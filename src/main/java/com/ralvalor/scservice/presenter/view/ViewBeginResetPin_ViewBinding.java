/*
 * Looks up ViewBeginResetPin's two bound views by id in the constructor and nulls them in unbind.
 * A missing or mistyped id fails with the field name in the message.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ViewBeginResetPin_ViewBinding implements Unbinder {
  private ViewBeginResetPin target;

  public ViewBeginResetPin_ViewBinding(ViewBeginResetPin target, View source) {
    this.target = target;

    target.reset_unmber = Utils.findRequiredViewAsType(source, R.id.reset_unmber, "field 'reset_unmber'", TextView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
  }

  @Override
  public void unbind() {
    ViewBeginResetPin target = this.target;
    // Throws on a second unbind because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reset_unmber = null;
    target.btn_reset = null;
  }
}
