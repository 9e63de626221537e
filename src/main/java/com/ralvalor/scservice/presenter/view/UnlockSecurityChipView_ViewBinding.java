/*
 * Connects UnlockSecurityChipView's view fields to the widgets with matching ids in a given root
 * view, and later clears them. The constructor fills all seven fields; unbind nulls them and works
 * once, since a second call throws IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class UnlockSecurityChipView_ViewBinding implements Unbinder {
  private UnlockSecurityChipView target;

  public UnlockSecurityChipView_ViewBinding(UnlockSecurityChipView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source; the AsType variants also cast to
    // the given class, so a layout with a different widget type fails here rather than later.
    target.callerver = Utils.findRequiredView(source, R.id.call_server, "field 'callerver'");
    target.unlock_card_id = Utils.findRequiredViewAsType(source, R.id.unlock_card_id, "field 'unlock_card_id'", TextView.class);
    target.dynamic_identification_code = Utils.findRequiredViewAsType(source, R.id.dynamic_identification_code, "field 'dynamic_identification_code'", TextView.class);
    target.snCode = Utils.findRequiredViewAsType(source, R.id.sn_code, "field 'snCode'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", AuthoriedEditText.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'sv'", ScrollView.class);
    target.nick_ok = Utils.findRequiredViewAsType(source, R.id.nick_ok, "field 'nick_ok'", Button.class);
  }

  @Override
  public void unbind() {
    UnlockSecurityChipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.callerver = null;
    target.unlock_card_id = null;
    target.dynamic_identification_code = null;
    target.snCode = null;
    target.et_code = null;
    target.sv = null;
    target.nick_ok = null;
  }
}
