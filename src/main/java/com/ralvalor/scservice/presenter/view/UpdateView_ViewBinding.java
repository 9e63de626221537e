/*
 * Binds UpdateView's toolbar and title fields to widgets found by id in the given root view and
 * releases them on unbind; each lookup throws if the id is missing or the widget type differs.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class UpdateView_ViewBinding implements Unbinder {
  private UpdateView target;

  public UpdateView_ViewBinding(UpdateView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.toolbar = null;
    target.title_tv = null;
  }
}
