/*
 * Wires the seven @BindView fields of BindingIdentifyView to views found by resource id under the
 * source view, and later clears them. The constructor does every lookup at once, so a missing id
 * or wrong view type fails during binding rather than at first use. unbind nulls each field and
 * the stored target, which makes a second unbind call throw.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BindingIdentifyView_ViewBinding implements Unbinder {
  private BindingIdentifyView target;

  public BindingIdentifyView_ViewBinding(BindingIdentifyView target, View source) {
    this.target = target;

    // findRequiredViewAsType requires the view to exist and be castable to the given class. The
    // quoted field description appears in the error it raises otherwise.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.binding_identify_activity_editext_phonennum, "field 'phoneEditText'", EditText.class);
    target.yanzhengmaEditText = Utils.findRequiredViewAsType(source, R.id.binding_identify_activity_editext_yanzhengma, "field 'yanzhengmaEditText'", EditText.class);
    target.sengYanzhengma = Utils.findRequiredViewAsType(source, R.id.binding_identify_activity_send_yanzhengma_btn, "field 'sengYanzhengma'", Button.class);
    target.bindingBtn = Utils.findRequiredViewAsType(source, R.id.binding_identify_activity_button, "field 'bindingBtn'", Button.class);
    target.doNotBindingBtn = Utils.findRequiredViewAsType(source, R.id.binding_identify_activity_button_left, "field 'doNotBindingBtn'", Button.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BindingIdentifyView target = this.target;
    // target is read and nulled before the fields are cleared, so a repeated unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.yanzhengmaEditText = null;
    target.sengYanzhengma = null;
    target.bindingBtn = null;
    target.doNotBindingBtn = null;
    target.rootLayout = null;
    target.scrollView = null;
  }
}
