/*
 * Tells the user that the identity provider has changed. Tapping re-login clears the stored user
 * info and forwards the received bundle to either the certificate login screen or the
 * user/password login screen, depending on the configured auth mode. Both of those helpers finish
 * this screen.
 */
package com.ralvalor.uniteauth.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.AuthModeUtil;
import com.ralvalor.uniteauth.utils.UserInfoUtil;

public class IdpChangedActivity extends UacBaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uac_activity_idp_changed);

        final Bundle bundle = getIntent().getBundleExtra("bundle");
        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(R.string.uac_idp_changed);

        TextView tvReLogin = findViewById(R.id.tv_re_login);
        tvReLogin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Cleared before navigating, so the next login screen starts without the previous
                // user's data.
                UserInfoUtil.getInstance().clearUserInfo();
                if (AuthModeUtil.getInstance().isCertAuthMode()) {
                    gotoCertLoginActivity(bundle);
                } else {
                    gotoUserLoginActivity(bundle);
                }
            }
        });
    }
}
