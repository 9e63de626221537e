/*
 * Binds VHSMNetView's lock panel, top tip banner, card id and grid fields to widgets found by id
 * in the given root view, after the base class binding has bound its own fields. unbind clears
 * these fields first and then calls the base unbind.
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

public class VHSMNetView_ViewBinding extends MyBaseFragmentSuperView_ViewBinding {
  private VHSMNetView target;

  public VHSMNetView_ViewBinding(VHSMNetView target, View source) {
    // Runs first so the inherited fields are set before this class's lookups; a missing id in
    // either step throws.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or if the widget is not of the given
    // class.
    target.lockedRelativeLayout = Utils.findRequiredViewAsType(source, R.id.locked_layout, "field 'lockedRelativeLayout'", RelativeLayout.class);
    target.tv_lock_title = Utils.findRequiredViewAsType(source, R.id.chip_locked_text1, "field 'tv_lock_title'", TextView.class);
    target.tv_lock_info = Utils.findRequiredViewAsType(source, R.id.chip_locked_text2, "field 'tv_lock_info'", TextView.class);
    target.lockedButton = Utils.findRequiredViewAsType(source, R.id.chip_locked_button, "field 'lockedButton'", Button.class);
    target.card_id = Utils.findRequiredViewAsType(source, R.id.base_fragment_card_id, "field 'card_id'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mygrid_view, "field 'gridView'", MyGridView.class);
    target.top_tip_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_layout, "field 'top_tip_layout'", RelativeLayout.class);
    target.top_tip_text = Utils.findRequiredViewAsType(source, R.id.top_tip_text, "field 'top_tip_text'", TextView.class);
    target.top_tip_image = Utils.findRequiredViewAsType(source, R.id.top_tip_image, "field 'top_tip_image'", ImageView.class);
    target.top_tip_image_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_image_layout, "field 'top_tip_image_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VHSMNetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind throws instead of clearing twice.
    this.target = null;

    target.lockedRelativeLayout = null;
    target.tv_lock_title = null;
    target.tv_lock_info = null;
    target.lockedButton = null;
    target.card_id = null;
    target.gridView = null;
    target.top_tip_layout = null;
    target.top_tip_text = null;
    target.top_tip_image = null;
    target.top_tip_image_layout = null;

    // Called last, after this class's own fields are released.
    super.unbind();
  }
}
