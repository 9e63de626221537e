/*
 * Binds UnbackupRecoveryView's two buttons, the recovery-list row and the count label, and clears
 * them in unbind. A missing id or wrong widget type makes the constructor throw, naming the field
 * in the quoted text. unbind nulls target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class UnbackupRecoveryView_ViewBinding implements Unbinder {
  private UnbackupRecoveryView target;

  public UnbackupRecoveryView_ViewBinding(UnbackupRecoveryView target, View source) {
    this.target = target;

    target.btn_backup = Utils.findRequiredViewAsType(source, R.id.btn_backup, "field 'btn_backup'", Button.class);
    target.btn_recovery = Utils.findRequiredViewAsType(source, R.id.btn_recovery, "field 'btn_recovery'", Button.class);
    // The row is bound as RelativeLayout to match the field; the view uses only its click
    // listener.
    target.rl_recovery_list = Utils.findRequiredViewAsType(source, R.id.rl_recovery_list, "field 'rl_recovery_list'", RelativeLayout.class);
    target.tv_syh_left = Utils.findRequiredViewAsType(source, R.id.tv_syh_left, "field 'tv_syh_left'", TextView.class);
  }

  @Override
  public void unbind() {
    UnbackupRecoveryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_backup = null;
    target.btn_recovery = null;
    target.rl_recovery_list = null;
    target.tv_syh_left = null;
  }
}
