/*
 * Screen for enrolling fingerprint login. onCreate builds a fingerprint dialog and onStart shows
 * it, so the prompt appears as soon as the screen starts, and tapping the fingerprint row shows it
 * again. onStop dismisses it, so returning to the screen prompts again. On success the returned
 * fingerprint id is stored, RESULT_OK is set, and the screen closes.
 */
package com.ralvalor.uniteauth.presenter;

import android.os.Bundle;
import android.view.View;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.AuthModeUtil;
import com.ralvalor.uniteauth.utils.SettingInfoUtil;
import com.ralvalor.uniteauth.view.UacFingerprintDialog;
import com.ralvalor.uniteauth.view.UacTitleBar;

public class FingerprintSettingActivity extends UacBaseActivity {

    private UacFingerprintDialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uac_activity_fingerprint_setting);

        UacTitleBar titleBar = findViewById(R.id.uac_title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The listener only runs on a click, which happens after onCreate has assigned dialog
        // below.
        findViewById(R.id.layout_fingerprint).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.show();
            }
        });

        // 1: soter fingerprint, 0: system fingerprint
        if (AuthModeUtil.getInstance().isSupportSoterFingerprint()) {
            dialog = new UacFingerprintDialog(FingerprintSettingActivity.this, 1);
        } else {
            dialog = new UacFingerprintDialog(FingerprintSettingActivity.this, 0);
        }

        dialog.setSuccessCallback(new UacFingerprintDialog.SuccessCallback() {
            @Override
            public void onSuccess(String fingerprintId) {
                // The id is stored before finishing, so a caller receiving RESULT_OK can already
                // read it.
                SettingInfoUtil.getInstance().setFingerprintId(fingerprintId);
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so dialog is already assigned here.
        if (!dialog.isShowing()) dialog.show();
    }

    @Override protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
