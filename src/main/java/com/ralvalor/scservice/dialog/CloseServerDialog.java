package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvalor.scservice.R;

/**
 * Asks whether to stop the security service while other apps use it: the first listener keeps it
 * running, the second stops it.
 */
public class CloseServerDialog extends Dialog {

    public CloseServerDialog(Context context, View.OnClickListener keepListener, View.OnClickListener stopListener) {
        super(context, R.style.CmDialog);
        setContentView(R.layout.dialog_close_server);
        findViewById(R.id.close_server_keep).setOnClickListener(keepListener);
        findViewById(R.id.close_server_stop).setOnClickListener(stopListener);
    }
}
