/*
 * Connects the key screen's fields to views in the inflated layout and later clears them. The
 * constructor lets the parent binding fill the inherited fields first. It then looks up each view
 * by id and casts it to the field's type, failing with an exception when a required view is
 * absent. unbind reverses this and may be called only once.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MyGridView;
import com.ralvalor.scservice.view.BatteryView;

public class IBKeyFragmentView_ViewBinding extends MyBaseFragmentSuperView_ViewBinding {
  private IBKeyFragmentView target;

  public IBKeyFragmentView_ViewBinding(IBKeyFragmentView target, View source) {
    super(target, source);

    // Kept so unbind can null this same instance's fields; unbind sets it to null to mark the
    // binding as cleared.
    this.target = target;

    target.lockedRelativeLayout = Utils.findRequiredViewAsType(source, R.id.locked_layout, "field 'lockedRelativeLayout'", RelativeLayout.class);
    target.chip_locked_text1 = Utils.findRequiredViewAsType(source, R.id.chip_locked_text1, "field 'chip_locked_text1'", TextView.class);
    target.chip_locked_text2 = Utils.findRequiredViewAsType(source, R.id.chip_locked_text2, "field 'chip_locked_text2'", TextView.class);
    target.lockedButton = Utils.findRequiredViewAsType(source, R.id.chip_locked_button, "field 'lockedButton'", Button.class);
    target.card_id = Utils.findRequiredViewAsType(source, R.id.base_fragment_card_id, "field 'card_id'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mygrid_view, "field 'gridView'", MyGridView.class);
    target.top_tip_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_layout, "field 'top_tip_layout'", RelativeLayout.class);
    target.top_tip_text = Utils.findRequiredViewAsType(source, R.id.top_tip_text, "field 'top_tip_text'", TextView.class);
    target.top_tip_image = Utils.findRequiredViewAsType(source, R.id.top_tip_image, "field 'top_tip_image'", ImageView.class);
    target.top_tip_image_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_image_layout, "field 'top_tip_image_layout'", RelativeLayout.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.baseCardName = Utils.findRequiredView(source, R.id.base_fragment_card_base_name, "field 'baseCardName'");
    target.blue_key_battery = Utils.findRequiredViewAsType(source, R.id.blue_key_battery, "field 'blue_key_battery'", BatteryView.class);
  }

  @Override
  public void unbind() {
    IBKeyFragmentView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedRelativeLayout = null;
    target.chip_locked_text1 = null;
    target.chip_locked_text2 = null;
    target.lockedButton = null;
    target.card_id = null;
    target.gridView = null;
    target.top_tip_layout = null;
    target.top_tip_text = null;
    target.top_tip_image = null;
    target.top_tip_image_layout = null;
    target.baseCardName = null;
    target.blue_key_battery = null;

    // Parent fields are cleared after this class's own fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
