/*
 * Butter Knife binding class that fills and clears the three view fields of
 * `BackupUnrecoveryView`.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BackupUnrecoveryView_ViewBinding implements Unbinder {
  private BackupUnrecoveryView target;

  /**
   * Each lookup requires the id to exist in `source` with the field's view type, or binding fails
   * with the quoted field name.
   */
  public BackupUnrecoveryView_ViewBinding(BackupUnrecoveryView target, View source) {
    this.target = target;

    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serialNumber, "field 'serialNumber'", TextView.class);
    target.cb_unbinded = Utils.findRequiredViewAsType(source, R.id.cb_unbinded, "field 'cb_unbinded'", CheckBox.class);
    target.btn_recovery = Utils.findRequiredViewAsType(source, R.id.btn_recovery, "field 'btn_recovery'", Button.class);
  }

  @Override
  public void unbind() {
    BackupUnrecoveryView target = this.target;
    // Unbinding twice is rejected because `target` is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNumber = null;
    target.cb_unbinded = null;
    target.btn_recovery = null;
  }
}
