/*
 * Butter Knife binding class that fills and clears the six header view fields of
 * `BaseFragmentSuperView`.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BaseFragmentSuperView_ViewBinding implements Unbinder {
  private BaseFragmentSuperView target;

  public BaseFragmentSuperView_ViewBinding(BaseFragmentSuperView target, View source) {
    this.target = target;

    // `top_layout` and `base_card_name` are declared as plain `View`, so they are found without a
    // type cast. The other four are cast to their widget types.
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.cardName = Utils.findRequiredViewAsType(source, R.id.base_fragment_card_name, "field 'cardName'", TextView.class);
    target.cardId = Utils.findRequiredViewAsType(source, R.id.base_fragment_card_id, "field 'cardId'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.base_fragment_image, "field 'imageView'", ImageView.class);
    target.tv_ibkey_addr = Utils.findRequiredViewAsType(source, R.id.tv_ibkey_addr, "field 'tv_ibkey_addr'", TextView.class);
    target.base_card_name = Utils.findRequiredView(source, R.id.base_fragment_card_base_name, "field 'base_card_name'");
  }

  @Override
  public void unbind() {
    BaseFragmentSuperView target = this.target;
    // Guards against a second unbind, since the first one has already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six header fields are nulled so the view object no longer holds the old layout's views.
    target.top_layout = null;
    target.cardName = null;
    target.cardId = null;
    target.imageView = null;
    target.tv_ibkey_addr = null;
    target.base_card_name = null;
  }
}
