/*
 * Fills the shared common layout with a fixed tip title and a PIN-locked message, leaving a single
 * confirm button that only dismisses the dialog.
 */
package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.scservice.R;

/**
 * 安全芯片已锁定的提示，确定后关闭
 */
public class LockedDialog extends Dialog {

    public LockedDialog(Context context) {
        super(context, R.style.CmDialog);
        setContentView(R.layout.cm_dialog_common);
        ((TextView) findViewById(R.id.cm_dialog_title)).setText(R.string.dialog_tip);
        ((TextView) findViewById(R.id.cm_dialog_message)).setText(R.string.pin_lock);
        // The common layout contains two buttons; hiding the negative one leaves only the confirm
        // button visible.
        findViewById(R.id.cm_dialog_negative).setVisibility(View.GONE);
        Button positive = findViewById(R.id.cm_dialog_positive);
        positive.setText(R.string.text_confirm);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
