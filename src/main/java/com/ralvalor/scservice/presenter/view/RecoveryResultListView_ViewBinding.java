/*
 * Binds the result list and title text of RecoveryResultListView by id, and releases both on
 * unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class RecoveryResultListView_ViewBinding implements Unbinder {
  private RecoveryResultListView target;

  public RecoveryResultListView_ViewBinding(RecoveryResultListView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'list'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecoveryResultListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.list = null;
    target.title = null;
  }
}
