/*
 * Extends the base fragment binding. The super constructor first binds the BaseFragmentSuperView
 * fields, then this class binds the open-power and Bluetooth key rows, the introduction text and
 * the Bluetooth key layout. unbind clears these four fields before delegating to super.unbind, so
 * the base fields are released last.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvalor.ckms.common.presenter.view.SettingItemLinearlayout_New;
import com.ralvalor.scservice.R;

public class IAddChipFragmentView_ViewBinding extends BaseFragmentSuperView_ViewBinding {
  private IAddChipFragmentView target;

  public IAddChipFragmentView_ViewBinding(IAddChipFragmentView target, View source) {
    super(target, source);

    this.target = target;

    target.open_power = Utils.findRequiredViewAsType(source, R.id.add_chip_fragment_open_power, "field 'open_power'", SettingItemLinearlayout_New.class);
    target.bluetooth_Key = Utils.findRequiredViewAsType(source, R.id.add_chip_fragment_bluetooth_key, "field 'bluetooth_Key'", SettingItemLinearlayout_New.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.introduction_text2, "field 'textView'", TextView.class);
    target.bluetoothKeyLayout = Utils.findRequiredViewAsType(source, R.id.add_chip_fragment_bluetooth_key_layout, "field 'bluetoothKeyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IAddChipFragmentView target = this.target;
    // The null check runs before super.unbind, so a second call throws here and never reaches the
    // base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_power = null;
    target.bluetooth_Key = null;
    target.textView = null;
    target.bluetoothKeyLayout = null;

    super.unbind();
  }
}
