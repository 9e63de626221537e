/*
 * Binds the eight view fields of ViewAuthorized to their layout views by id and clears them again
 * on unbind. The constructor looks up each id in the source view and casts the result to the
 * field's type. The description string names the field in the failure message when an id is
 * missing or has the wrong type. unbind can succeed only once per instance.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class ViewAuthorized_ViewBinding implements Unbinder {
  private ViewAuthorized target;

  public ViewAuthorized_ViewBinding(ViewAuthorized target, View source) {
    this.target = target;

    target.btn_authorized = Utils.findRequiredViewAsType(source, R.id.btn_authorized, "field 'btn_authorized'", Button.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_authorized_state = Utils.findRequiredViewAsType(source, R.id.tv_authorized_state, "field 'tv_authorized_state'", TextView.class);
    target.et_authorized_code = Utils.findRequiredViewAsType(source, R.id.et_authorized_code, "field 'et_authorized_code'", AuthoriedEditText.class);
    target.tv_not_received = Utils.findRequiredViewAsType(source, R.id.tv_not_received, "field 'tv_not_received'", TextView.class);
    target.tv_service_number = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'tv_service_number'", TextView.class);
    target.tv_already_commit = Utils.findRequiredViewAsType(source, R.id.tv_already_commit, "field 'tv_already_commit'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ViewAuthorized target = this.target;
    // A second unbind throws rather than doing nothing, because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it was bound to.
    target.btn_authorized = null;
    target.tv_time = null;
    target.tv_authorized_state = null;
    target.et_authorized_code = null;
    target.tv_not_received = null;
    target.tv_service_number = null;
    target.tv_already_commit = null;
    target.scrollView = null;
  }
}
