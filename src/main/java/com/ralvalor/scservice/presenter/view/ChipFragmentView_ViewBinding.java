/*
 * Butter Knife-style binder for ChipFragmentView that builds on the base fragment's binder. The
 * constructor first lets the superclass bind its fields, then finds the eight views declared in
 * ChipFragmentView. unbind clears them in the opposite order: the subclass fields first, then the
 * base fields through super.unbind.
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

public class ChipFragmentView_ViewBinding extends MyBaseFragmentSuperView_ViewBinding {
  /**
   * Kept apart from the superclass's own reference; null after unbind, so a second call throws.
   */
  private ChipFragmentView target;

  public ChipFragmentView_ViewBinding(ChipFragmentView target, View source) {
    // The superclass binds the inherited fields first, so they are already set when onCreated uses
    // them.
    super(target, source);

    this.target = target;

    target.lockedRelativeLayout = Utils.findRequiredViewAsType(source, R.id.locked_layout, "field 'lockedRelativeLayout'", RelativeLayout.class);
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
    ChipFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedRelativeLayout = null;
    target.lockedButton = null;
    target.card_id = null;
    target.gridView = null;
    target.top_tip_layout = null;
    target.top_tip_text = null;
    target.top_tip_image = null;
    target.top_tip_image_layout = null;

    // Called last, once this class's fields are null, so both levels are cleared in one unbind
    // call.
    super.unbind();
  }
}
