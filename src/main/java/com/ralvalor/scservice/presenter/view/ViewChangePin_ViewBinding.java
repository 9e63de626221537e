/*
 * Binds ViewChangePin's toolbar, three input components and confirm button by id, casting each to
 * its field type, and clears them in unbind. A missing or mistyped id fails in the constructor
 * with the field name in the message, and unbind can succeed only once.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.scservice.R;

public class ViewChangePin_ViewBinding implements Unbinder {
  private ViewChangePin target;

  public ViewChangePin_ViewBinding(ViewChangePin target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.changePasswordOld = Utils.findRequiredViewAsType(source, R.id.change_password_old, "field 'changePasswordOld'", InputComponent.class);
    target.changePasswordNew = Utils.findRequiredViewAsType(source, R.id.change_password_new, "field 'changePasswordNew'", InputComponent.class);
    target.changePasswordNew1 = Utils.findRequiredViewAsType(source, R.id.change_password_new1, "field 'changePasswordNew1'", InputComponent.class);
    target.nickOk = Utils.findRequiredViewAsType(source, R.id.nick_ok, "field 'nickOk'", Button.class);
  }

  @Override
  public void unbind() {
    ViewChangePin target = this.target;
    // Throws on a second unbind because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity view holds no references to the bound views, so any later use of
    // these fields meets null.
    target.toolbar = null;
    target.changePasswordOld = null;
    target.changePasswordNew = null;
    target.changePasswordNew1 = null;
    target.nickOk = null;
  }
}
