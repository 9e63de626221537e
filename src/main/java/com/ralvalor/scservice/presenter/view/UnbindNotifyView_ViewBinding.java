/*
 * Binds UnbindNotifyView's button and clickable text from the layout and nulls them in unbind.
 * Each lookup throws with the quoted field name if the id is absent or the type differs. Because
 * target is cleared first, calling unbind twice throws IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class UnbindNotifyView_ViewBinding implements Unbinder {
  private UnbindNotifyView target;

  public UnbindNotifyView_ViewBinding(UnbindNotifyView target, View source) {
    this.target = target;

    target.nickOk = Utils.findRequiredViewAsType(source, R.id.nick_ok, "field 'nickOk'", Button.class);
    target.notResetPresent = Utils.findRequiredViewAsType(source, R.id.not_reset_present, "field 'notResetPresent'", TextView.class);
  }

  @Override
  public void unbind() {
    UnbindNotifyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickOk = null;
    target.notResetPresent = null;
  }
}
