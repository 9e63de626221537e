/*
 * Butter Knife-style binder for ChangePhonenumView: its constructor fills the six @BindView fields
 * from the source view, and unbind sets them back to null. findRequiredViewAsType fails if an id
 * is missing or points to a view of another type.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

/**
 * 预留手机号界面View绑定
 */
public class ChangePhonenumView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; a null value means the bindings are
   * already gone.
   */
  private ChangePhonenumView target;

  public ChangePhonenumView_ViewBinding(ChangePhonenumView target, View source) {
    this.target = target;

    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.change_phonenum_activity_editext_phonennum, "field 'phoneEditText'", EditText.class);
    target.yanzhengmaEditText = Utils.findRequiredViewAsType(source, R.id.change_phonenum_activity_editext_yanzhengma, "field 'yanzhengmaEditText'", EditText.class);
    target.sengYanzhengma = Utils.findRequiredViewAsType(source, R.id.change_phonenum_activity_send_yanzhengma_btn, "field 'sengYanzhengma'", TextView.class);
    target.bindingBtn = Utils.findRequiredViewAsType(source, R.id.change_phonenum_activity_button, "field 'bindingBtn'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangePhonenumView target = this.target;
    // Because target is cleared before the fields are, a second unbind call throws here rather
    // than touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.yanzhengmaEditText = null;
    target.sengYanzhengma = null;
    target.bindingBtn = null;
    target.scrollView = null;
    target.root_layout = null;
  }
}
