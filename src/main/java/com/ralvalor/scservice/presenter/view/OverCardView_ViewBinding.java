/*
 * Extends the base fragment binding: the base constructor runs first, then this class looks up the
 * nine OverCardView widgets by id. unbind reverses that order, clearing these fields before
 * handing over to the base unbind.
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

public class OverCardView_ViewBinding extends MyBaseFragmentSuperView_ViewBinding {
  private OverCardView target;

  public OverCardView_ViewBinding(OverCardView target, View source) {
    super(target, source);

    this.target = target;

    target.lockedRelativeLayout = Utils.findRequiredViewAsType(source, R.id.locked_layout, "field 'lockedRelativeLayout'", RelativeLayout.class);
    target.lockedButton = Utils.findRequiredViewAsType(source, R.id.chip_locked_button, "field 'lockedButton'", Button.class);
    target.card_id = Utils.findRequiredViewAsType(source, R.id.base_fragment_card_id, "field 'card_id'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.mygrid_view, "field 'gridView'", MyGridView.class);
    target.top_tip_text = Utils.findRequiredViewAsType(source, R.id.top_tip_text, "field 'top_tip_text'", TextView.class);
    target.top_tip_image = Utils.findRequiredViewAsType(source, R.id.top_tip_image, "field 'top_tip_image'", ImageView.class);
    target.top_tip_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_layout, "field 'top_tip_layout'", RelativeLayout.class);
    target.top_tip_image_layout = Utils.findRequiredViewAsType(source, R.id.top_tip_image_layout, "field 'top_tip_image_layout'", RelativeLayout.class);
    // baseCardName is declared as a plain View, so it is looked up without a type check.
    target.baseCardName = Utils.findRequiredView(source, R.id.base_fragment_card_base_name, "field 'baseCardName'");
  }

  @Override
  public void unbind() {
    OverCardView target = this.target;
    // A second unbind throws here, because the target reference is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedRelativeLayout = null;
    target.lockedButton = null;
    target.card_id = null;
    target.gridView = null;
    target.top_tip_text = null;
    target.top_tip_image = null;
    target.top_tip_layout = null;
    target.top_tip_image_layout = null;
    target.baseCardName = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
