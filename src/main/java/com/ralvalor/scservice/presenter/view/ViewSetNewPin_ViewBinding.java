/*
 * Binds the two input components and the confirm button of ViewSetNewPin, and clears them on
 * unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.scservice.R;

public class ViewSetNewPin_ViewBinding implements Unbinder {
  private ViewSetNewPin target;

  public ViewSetNewPin_ViewBinding(ViewSetNewPin target, View source) {
    this.target = target;

    // Both input fields are found by their own ids as InputComponent; a missing or mistyped view
    // throws here.
    target.changePasswordNew = Utils.findRequiredViewAsType(source, R.id.change_password_new, "field 'changePasswordNew'", InputComponent.class);
    target.changePasswordNew1 = Utils.findRequiredViewAsType(source, R.id.change_password_new1, "field 'changePasswordNew1'", InputComponent.class);
    target.nickOk = Utils.findRequiredViewAsType(source, R.id.nick_ok, "field 'nickOk'", Button.class);
  }

  @Override
  public void unbind() {
    ViewSetNewPin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, calling unbind again throws rather than nulling the fields a
    // second time.
    this.target = null;

    target.changePasswordNew = null;
    target.changePasswordNew1 = null;
    target.nickOk = null;
  }
}
