/*
 * Binds the four widgets of SettingPhoneNumView from an inflated layout and releases them again
 * through unbind. The constructor looks up each id in the source view and casts it. If a view is
 * missing or has the wrong type, it fails with the quoted field description. unbind clears the
 * held target before nulling the fields, so it works once per binding.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class SettingPhoneNumView_ViewBinding implements Unbinder {
  private SettingPhoneNumView target;

  public SettingPhoneNumView_ViewBinding(SettingPhoneNumView target, View source) {
    this.target = target;

    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.setting_phonenum_activity_phonenum_right, "field 'phoneNum'", TextView.class);
    target.changePhoneNum = Utils.findRequiredViewAsType(source, R.id.binding_success_activity_button, "field 'changePhoneNum'", Button.class);
    target.jiebang = Utils.findRequiredViewAsType(source, R.id.setting_phonenum_activity_jiebang, "field 'jiebang'", TextView.class);
    target.phoneNum_left_text = Utils.findRequiredViewAsType(source, R.id.setting_phonenum_activity_phonenum_left, "field 'phoneNum_left_text'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPhoneNumView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.changePhoneNum = null;
    target.jiebang = null;
    target.phoneNum_left_text = null;
  }
}
