/*
 * Connects ViewReset's message text, code field and two buttons to its fields, and drops those
 * references on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class ViewReset_ViewBinding implements Unbinder {
  private ViewReset target;

  public ViewReset_ViewBinding(ViewReset target, View source) {
    this.target = target;

    target.tv_show_msg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
    // The code field is looked up as its custom class; a plain EditText at this id in the layout
    // would make the binding throw.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", AuthoriedEditText.class);
    target.btn_resend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btn_resend'", Button.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", Button.class);
  }

  @Override
  public void unbind() {
    ViewReset target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails fast.
    this.target = null;

    target.tv_show_msg = null;
    target.et_code = null;
    target.btn_resend = null;
    target.reset = null;
  }
}
