/*
 * Fills the secret key screen's editText and button from the layout and sets them back to null on
 * unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.view.AuthoriedEditText;

public class RecoveryWithSceretKeyView_ViewBinding implements Unbinder {
    private RecoveryWithSceretKeyView target;

    public RecoveryWithSceretKeyView_ViewBinding(RecoveryWithSceretKeyView target, View source) {
        this.target = target;

        // Throws at bind time if edit_text is missing or is not an AuthoriedEditText.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", AuthoriedEditText.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        RecoveryWithSceretKeyView target = this.target;
        // Unbinding twice throws because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.button = null;
    }
}
