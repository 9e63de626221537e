/*
 * Fills the three widget fields of an OpenBackupView from the given root view by id, and nulls
 * them again on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class OpenBackupView_ViewBinding implements Unbinder {
  private OpenBackupView target;

  public OpenBackupView_ViewBinding(OpenBackupView target, View source) {
    this.target = target;

    // A missing id or a wrong widget type makes the lookup throw, with the field name in the
    // message.
    target.hasBeenLost = Utils.findRequiredViewAsType(source, R.id.has_been_lost, "field 'hasBeenLost'", TextView.class);
    target.enterSN = Utils.findRequiredViewAsType(source, R.id.enter_sn, "field 'enterSN'", Button.class);
    target.scanQrCode = Utils.findRequiredViewAsType(source, R.id.scan_qr_code, "field 'scanQrCode'", Button.class);
  }

  @Override
  public void unbind() {
    OpenBackupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated unbind throws rather than quietly
    // succeeding.
    this.target = null;

    target.hasBeenLost = null;
    target.enterSN = null;
    target.scanQrCode = null;
  }
}
