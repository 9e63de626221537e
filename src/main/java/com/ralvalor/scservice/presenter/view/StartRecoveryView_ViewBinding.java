/*
 * Binds StartRecoveryView's button, progress bar and intro text from the layout and nulls them in
 * unbind. Each lookup fails with the quoted field name if the id is missing or has the wrong type,
 * including the custom RoundProgressBar. unbind clears target first, so calling it twice throws
 * IllegalStateException instead of nulling the fields again.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.RoundProgressBar;

public class StartRecoveryView_ViewBinding implements Unbinder {
  private StartRecoveryView target;

  public StartRecoveryView_ViewBinding(StartRecoveryView target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.start_recovery_button, "field 'button'", Button.class);
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar1, "field 'roundProgressBar'", RoundProgressBar.class);
    target.top_tip_text = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'top_tip_text'", TextView.class);
  }

  @Override
  public void unbind() {
    StartRecoveryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.roundProgressBar = null;
    target.top_tip_text = null;
  }
}
