package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.CheckNewVersion;

/**
 * Tells that no identity is bound to the chip; confirming dismisses it and hands on to the version
 * check.
 */
public class NotBindIdentifyDialog extends Dialog {

    public NotBindIdentifyDialog(Context context, final CheckNewVersion checkNewVersion) {
        super(context, R.style.CmDialog);
        setContentView(R.layout.dialog_not_bind_identify);
        findViewById(R.id.not_bind_identify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                checkNewVersion.checkNewVersion();
            }
        });
    }
}
