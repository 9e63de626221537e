/*
 * Butter Knife binding class that fills and later clears the five view fields of
 * `BackupRecoveryView` from its inflated layout.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BackupRecoveryView_ViewBinding implements Unbinder {
  private BackupRecoveryView target;

  /**
   * Each view is looked up by id in `source` and cast to the field's type. A missing or mistyped
   * view fails here with the quoted field description.
   */
  public BackupRecoveryView_ViewBinding(BackupRecoveryView target, View source) {
    this.target = target;

    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serialNumber, "field 'serialNumber'", TextView.class);
    target.cb_unbinded = Utils.findRequiredViewAsType(source, R.id.cb_unbinded, "field 'cb_unbinded'", CheckBox.class);
    target.rl_recovery_list = Utils.findRequiredViewAsType(source, R.id.rl_recovery_list, "field 'rl_recovery_list'", RelativeLayout.class);
    target.btn_recovery = Utils.findRequiredViewAsType(source, R.id.btn_recovery, "field 'btn_recovery'", Button.class);
    target.tv_syh_left = Utils.findRequiredViewAsType(source, R.id.tv_syh_left, "field 'tv_syh_left'", TextView.class);
  }

  @Override
  public void unbind() {
    BackupRecoveryView target = this.target;
    // A second `unbind` call fails, because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so even an interrupted unbind
    // cannot be repeated.
    this.target = null;

    target.serialNumber = null;
    target.cb_unbinded = null;
    target.rl_recovery_list = null;
    target.btn_recovery = null;
    target.tv_syh_left = null;
  }
}
