/*
 * Fills the four view fields of GetPermissisonView (toolbar, title_tv, listView and button) from
 * the source view tree, and sets them all to null on unbind. Every lookup is required, so
 * construction throws if the layout lacks any of these ids or holds a view of another type there.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class GetPermissisonView_ViewBinding implements Unbinder {
  private GetPermissisonView target;

  public GetPermissisonView_ViewBinding(GetPermissisonView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.power_listview, "field 'listView'", ListView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.open_all, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    GetPermissisonView target = this.target;
    // Guards against a second unbind: the first call sets target to null, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title_tv = null;
    target.listView = null;
    target.button = null;
  }
}
