/*
 * Binds the single close button of ScanSuccessView and clears it again on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class ScanSuccessView_ViewBinding implements Unbinder {
    private ScanSuccessView target;

    public ScanSuccessView_ViewBinding(ScanSuccessView target, View source) {
        this.target = target;

        // Throws if scan_success_close is missing or is not a Button.
        target.scan_success_close = Utils.findRequiredViewAsType(source, R.id.scan_success_close, "field 'scan_success_close'", Button.class);
    }

    @Override
    public void unbind() {
        ScanSuccessView target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scan_success_close = null;
    }
}
