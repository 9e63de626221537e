/*
 * Binds UnbackupUnrecoveryView's two buttons and nulls them in unbind. It uses the same btn_backup
 * and btn_recovery ids that UnbackupRecoveryView binds, each looked up within the given source
 * view. A second unbind throws because target is cleared first.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class UnbackupUnrecoveryView_ViewBinding implements Unbinder {
  private UnbackupUnrecoveryView target;

  public UnbackupUnrecoveryView_ViewBinding(UnbackupUnrecoveryView target, View source) {
    this.target = target;

    target.btn_backup = Utils.findRequiredViewAsType(source, R.id.btn_backup, "field 'btn_backup'", Button.class);
    target.btn_recovery = Utils.findRequiredViewAsType(source, R.id.btn_recovery, "field 'btn_recovery'", Button.class);
  }

  @Override
  public void unbind() {
    UnbackupUnrecoveryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_backup = null;
    target.btn_recovery = null;
  }
}
