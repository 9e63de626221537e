/*
 * Shows a fixed-layout notice dialog with two actions: the acknowledge button just closes it, and
 * the call link opens the phone dialer prefilled with the service number taken from string
 * resources.
 */
package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.safekeyservice.SafeKeyApi;
import com.ralvalor.scservice.R;

public class BackupCardLostDialog extends Dialog {

    public BackupCardLostDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backupcard_lost);
        Button btn = (Button) findViewById(R.id.btn_know);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView callServer = (TextView) findViewById(R.id.dialog_backupcard_lost_call_server);
        callServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callServer();
            }
        });

    }

    public void callServer() {
        // The number is read through SafeKeyApi.context rather than the dialog's own context, and
        // the dialog is not dismissed when dialing starts.
        Uri uri = Uri.parse("tel:" + SafeKeyApi.context.getString(R.string.server_phone));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK is needed because startActivity is called on a context that may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeKeyApi.context.startActivity(intent);
    }
}
