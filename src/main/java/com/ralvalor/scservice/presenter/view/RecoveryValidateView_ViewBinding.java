/*
 * Looks up each view the validate screen needs in the inflated layout and stores it in the
 * screen's fields, then sets those fields back to null on unbind. The fields stay null until this
 * constructor assigns them, so it has to run before RecoveryValidateView sets up its listeners.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class RecoveryValidateView_ViewBinding implements Unbinder {
    private RecoveryValidateView target;

    public RecoveryValidateView_ViewBinding(RecoveryValidateView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from source or the view has another
        // type, so a layout change shows up here rather than later as a null field.
        target.editText1 = Utils.findRequiredViewAsType(source, R.id.edit_text1, "field 'editText1'", EditText.class);
        target.editText2 = Utils.findRequiredViewAsType(source, R.id.edit_text2, "field 'editText2'", EditText.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.recovery_validate_activity_button, "field 'button'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.recovery_valite_scrollview, "field 'scrollView'", ScrollView.class);
        target.lost = Utils.findRequiredViewAsType(source, R.id.lost, "field 'lost'", TextView.class);
        // rooView is kept as a plain View because only its view tree observer is used.
        target.rooView = Utils.findRequiredView(source, R.id.recovery_valite_activity, "field 'rooView'");
    }

    @Override
    public void unbind() {
        RecoveryValidateView target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText1 = null;
        target.editText2 = null;
        target.button = null;
        target.scrollView = null;
        target.lost = null;
        target.rooView = null;
    }
}
