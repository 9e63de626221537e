/*
 * Generated ButterKnife binder that maps the two buttons and the lost text view of
 * NewRecoveryFirstView by id. Construction fails when a view is missing or has the wrong type.
 * unbind nulls the fields once, and a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class NewRecoveryFirstView_ViewBinding implements Unbinder {
  private NewRecoveryFirstView target;

  public NewRecoveryFirstView_ViewBinding(NewRecoveryFirstView target, View source) {
    this.target = target;

    target.scan = Utils.findRequiredViewAsType(source, R.id.button1, "field 'scan'", Button.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.button2, "field 'write'", Button.class);
    target.lost = Utils.findRequiredViewAsType(source, R.id.lost, "field 'lost'", TextView.class);
  }

  @Override
  public void unbind() {
    NewRecoveryFirstView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan = null;
    target.write = null;
    target.lost = null;
  }
}
