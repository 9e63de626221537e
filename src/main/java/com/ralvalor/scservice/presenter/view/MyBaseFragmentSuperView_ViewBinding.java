/*
 * Generated ButterKnife binder for the status panels that MyBaseFragmentSuperView adds on top of
 * its parent. The parent binder runs first, then each panel field is looked up by id, and a
 * missing view makes construction fail. Plain View fields use findRequiredView, while typed fields
 * are cast-checked with findRequiredViewAsType. unbind clears this level's fields before the
 * parent's. It can be called only once, because target is nulled first and a repeat call throws
 * IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class MyBaseFragmentSuperView_ViewBinding extends BaseFragmentSuperView_ViewBinding {
  private MyBaseFragmentSuperView target;

  public MyBaseFragmentSuperView_ViewBinding(MyBaseFragmentSuperView target, View source) {
    // Must come first so the parent's fields are bound before this subclass binds its own.
    super(target, source);

    this.target = target;

    target.ll_unable_connect_key = Utils.findRequiredView(source, R.id.ll_unable_connect_key, "field 'll_unable_connect_key'");
    target.tv_connect_delete = Utils.findRequiredViewAsType(source, R.id.tv_connect_delete, "field 'tv_connect_delete'", TextView.class);
    target.ll_unopen_bluetooth = Utils.findRequiredView(source, R.id.ll_unopen_bluetooth, "field 'll_unopen_bluetooth'");
    target.tv_unopen_bluetooth = Utils.findRequiredViewAsType(source, R.id.tv_unopen_bluetooth, "field 'tv_unopen_bluetooth'", TextView.class);
    target.btn_open_bluetooth = Utils.findRequiredViewAsType(source, R.id.btn_open_bluetooth, "field 'btn_open_bluetooth'", Button.class);
    target.tv_open_delete = Utils.findRequiredViewAsType(source, R.id.tv_open_delete, "field 'tv_open_delete'", TextView.class);
    target.ll_add_key = Utils.findRequiredView(source, R.id.ll_add_key, "field 'll_add_key'");
    target.iv_add_key = Utils.findRequiredViewAsType(source, R.id.iv_add_key, "field 'iv_add_key'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBaseFragmentSuperView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_unable_connect_key = null;
    target.tv_connect_delete = null;
    target.ll_unopen_bluetooth = null;
    target.tv_unopen_bluetooth = null;
    target.btn_open_bluetooth = null;
    target.tv_open_delete = null;
    target.ll_add_key = null;
    target.iv_add_key = null;

    // Runs last so the parent binder clears its own fields after this level is done.
    super.unbind();
  }
}
