/*
 * Wires CaptureView's surface, viewfinder and no-camera views by resource id, failing at bind time
 * if any is missing. unbind nulls the three fields and the target, and throws on a second call.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.safekeyservice.model.zxing.view.ViewfinderView;

public class CaptureView_ViewBinding implements Unbinder {
  private CaptureView target;

  public CaptureView_ViewBinding(CaptureView target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceview_new, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderview_new, "field 'viewfinderView'", ViewfinderView.class);
    // findRequiredView does no cast here because the field is a plain View.
    target.view_for_no_camera = Utils.findRequiredView(source, R.id.view_4_no_camera, "field 'view_for_no_camera'");
  }

  @Override
  public void unbind() {
    CaptureView target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.viewfinderView = null;
    target.view_for_no_camera = null;
  }
}
