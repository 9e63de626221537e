/*
 * Connects NewRecoverySecondView's six view fields to the views with matching ids inside source,
 * and releases them again when unbind is called.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class NewRecoverySecondView_ViewBinding implements Unbinder {
  private NewRecoverySecondView target;

  public NewRecoverySecondView_ViewBinding(NewRecoverySecondView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an IllegalStateException when the id is missing
    // or the view is not of the given type, so the layout must contain every one of these ids.
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.edit_text1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.edit_text2, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.edit_text3, "field 'editText3'", AuthoriedEditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.recovery_second_activity_button, "field 'button'", Button.class);
    target.rooView = Utils.findRequiredView(source, R.id.recovery_second_activity, "field 'rooView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.recovery_second_scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NewRecoverySecondView target = this.target;
    // Only one unbind is allowed; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the references to the views while the screen object itself
    // may still be alive.
    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.button = null;
    target.rooView = null;
    target.scrollView = null;
  }
}
