/*
 * Binds the details screen's list view by id and clears it on unbind; only this field is bound,
 * and the header views are looked up by hand.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class KnowMoreView_ViewBinding implements Unbinder {
  private KnowMoreView target;

  public KnowMoreView_ViewBinding(KnowMoreView target, View source) {
    this.target = target;

    target.aboutchipsListview = Utils.findRequiredViewAsType(source, R.id.aboutchips_listview, "field 'aboutchipsListview'", ListView.class);
  }

  @Override
  public void unbind() {
    KnowMoreView target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutchipsListview = null;
  }
}
