/*
 * Fills ViewMain's four bound fields from the inflated view and empties them again on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MyGridView;

public class ViewMain_ViewBinding implements Unbinder {
  private ViewMain target;

  public ViewMain_ViewBinding(ViewMain target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the quoted text names the field in that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.main_activity_gridview, "field 'gridView'", MyGridView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.main_activity_layout1, "field 'top_layout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.main_activity_image, "field 'imageView'", ImageView.class);
    target.descroptionImage = Utils.findRequiredViewAsType(source, R.id.main_activity_description, "field 'descroptionImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws instead of
    // running twice.
    this.target = null;

    target.gridView = null;
    target.top_layout = null;
    target.imageView = null;
    target.descroptionImage = null;
  }
}
