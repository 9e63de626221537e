/*
 * Generated ButterKnife binder that fills MainFragmentView's pager and indicator fields from the
 * inflated layout and clears them on unbind. Construction fails if either id is missing or has the
 * wrong type. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.circlelndicator.CircleIndicator;

public class MainFragmentView_ViewBinding implements Unbinder {
  private MainFragmentView target;

  public MainFragmentView_ViewBinding(MainFragmentView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    MainFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
  }
}
