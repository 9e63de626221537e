/*
 * Binds the five view fields of BackupEnterSNView from a source view and clears them again. The
 * constructor looks up each id with Butterknife's required-view helpers, and unbind sets the
 * fields and the stored target to null.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class BackupEnterSNView_ViewBinding implements Unbinder {
  private BackupEnterSNView target;

  public BackupEnterSNView_ViewBinding(BackupEnterSNView target, View source) {
    this.target = target;

    // Required lookups: a missing id or wrong type fails here, with the quoted field name in the
    // error.
    target.backupSn = Utils.findRequiredViewAsType(source, R.id.backup_sn, "field 'backupSn'", AuthoriedEditText.class);
    target.backupVerify = Utils.findRequiredViewAsType(source, R.id.backup_verify, "field 'backupVerify'", AuthoriedEditText.class);
    target.backupOpen = Utils.findRequiredViewAsType(source, R.id.backup_open, "field 'backupOpen'", Button.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'sv'", ScrollView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_back_enter_sn, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    BackupEnterSNView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupSn = null;
    target.backupVerify = null;
    target.backupOpen = null;
    target.sv = null;
    target.viewRoot = null;
  }
}
