/*
 * Binds four required views of a BindConformDialog.Builder from a source view by id and clears
 * them on unbind; a missing or wrong-typed view fails during construction, before any field is
 * used.
 */
package com.ralvalor.scservice.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class BindConformDialog$Builder_ViewBinding implements Unbinder {
    private BindConformDialog.Builder target;

    public BindConformDialog$Builder_ViewBinding(BindConformDialog.Builder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.btn_negative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btn_negative'", Button.class);
        target.btn_positive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btn_positive'", Button.class);
    }

    @Override
    public void unbind() {
        BindConformDialog.Builder target = this.target;
        // A second unbind throws, because target is set to null right after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the builder's references to the dialog views so they are not
        // held after unbinding.
        target.tv_title = null;
        target.tv_content = null;
        target.btn_negative = null;
        target.btn_positive = null;
    }
}
