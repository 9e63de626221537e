/*
 * Shared base for the login screens. It reads the "bundle" extra passed between screens, wires the
 * title bar and a grid of alternative login modes, and builds a bottom sheet that offers to turn
 * on fingerprint or gesture login. Subclasses set currentLoginMode and call the init methods.
 * initView must run before refreshOtherLoginMode because the latter uses gridView.
 * initBottomSheetDialog must run before recommendFingerprintGesture or either enable action, since
 * those use the sheet. Tapping a grid item calls changeLoginMode, an empty hook for subclasses.
 * Each enable action writes flags into the bundle and opens the settings screen.
 */
package com.ralvalor.uniteauth.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvalor.uniteauth.AuthModeGridAdapter;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.bean.LoginMode;
import com.ralvalor.uniteauth.utils.AuthModeUtil;
import com.ralvalor.uniteauth.utils.DisplayUtil;
import com.ralvalor.uniteauth.utils.SettingInfoUtil;
import com.ralvalor.uniteauth.utils.UacActivityManager;
import com.ralvalor.uniteauth.view.UacTitleBar;

import java.util.ArrayList;
import java.util.List;

public class BaseLoginActivity extends UacBaseActivity {

    /**
     * Carries the flags "need_verify_identity", "enable_gesture" and "enable_fingerprint", which
     * are written here before the settings screen is opened.
     */
    protected Bundle bundle;
    protected LoginMode currentLoginMode;

    private BottomSheetDialog bottomSheetDialog;
    /**
     * The adapter is built over this same list, so after any change notifyDataSetChanged must be
     * called, and grid positions index straight into it.
     */
    private List<LoginMode> otherLoginModes = new ArrayList<>();
    private GridView gridView;
    private AuthModeGridAdapter adapter = new AuthModeGridAdapter(otherLoginModes);
    /**
     * Used to debounce clicks. A click is ignored if it comes less than interval (1000 ms) after
     * the last accepted one: with one accepted at t=5000, a click at 5600 is dropped and one at
     * 6000 is taken.
     */
    private long lastClickTime = 0;
    private int interval = 1000;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("bundle");
    }

    protected void initTitle() {
        UacTitleBar titleBar = findViewById(R.id.uac_title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The settings entry is added only when fingerprint or gesture login is supported. It asks
        // for identity verification and leaves both enable flags false.
        if (AuthModeUtil.getInstance().isSupportFingerprintLogin() ||
                AuthModeUtil.getInstance().isSupportGestureLogin()) {
            titleBar.setSettingListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    bundle.putBoolean("need_verify_identity", true);
                    bundle.putBoolean("enable_gesture", false);
                    bundle.putBoolean("enable_fingerprint", false);
                    gotoSettingActivity(bundle);
                }
            });
        }
    }

    protected void changeLoginMode(LoginMode loginMode) {

    }

    protected void initView() {
        gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < interval){
                    return;
                }
                lastClickTime = currentTime;

                LoginMode clickLoginMode = otherLoginModes.get(position);
                changeLoginMode(clickLoginMode);
            }
        });
    }

    protected void initBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // Not cancelable, so only the skip button or an enable button closes the sheet.
        bottomSheetDialog.setCancelable(false);

        View layout;
        // Picks the combined layout when both modes are supported and the fingerprint layout when
        // only fingerprint is. Every other case, including neither, gets the gesture layout. The
        // lookups below expect each layout to contain tv_skip and both button ids.
        if (AuthModeUtil.getInstance().isSupportFingerprintLogin() &&
                AuthModeUtil.getInstance().isSupportGestureLogin()) {
            layout = getLayoutInflater().inflate(R.layout.uac_layout_enable_fingerprint_gesture, null);
        } else if (AuthModeUtil.getInstance().isSupportFingerprintLogin()) {
            layout = getLayoutInflater().inflate(R.layout.uac_layout_enable_fingerprint, null);
        } else {
            layout = getLayoutInflater().inflate(R.layout.uac_layout_enable_gesture, null);
        }

        bottomSheetDialog.setContentView(layout);

        TextView tvSkip = layout.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Skipping turns the recommendation off for later logins, then closes every
                // activity tracked by UacActivityManager.
                SettingInfoUtil.getInstance().setRecommendFingerprintAndGesture(false);
                bottomSheetDialog.dismiss();
                UacActivityManager.getInstance().finishAllActivity();
            }
        });

        Button btEnableFingerprint = layout.findViewById(R.id.bt_enable_fingerprint_login);
        btEnableFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                enableFingerprintLogin();
            }
        });

        Button btEnableGesture = layout.findViewById(R.id.bt_enable_gesture_login);
        btEnableGesture.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                enableGestureLogin();
            }
        });
    }

    protected void refreshOtherLoginMode() {
        // Clearing and notifying first leaves the grid empty even when the method returns early
        // below.
        otherLoginModes.clear();
        adapter.notifyDataSetChanged();

        // With only one configured mode there is nothing to switch to. INVISIBLE hides the grid
        // but keeps its space.
        if (AuthModeUtil.getInstance().getLoginModeList().size() == 1) {
            gridView.setVisibility(View.INVISIBLE);
            return;
        } else {
            gridView.setVisibility(View.VISIBLE);
        }

        for (LoginMode loginMode : AuthModeUtil.getInstance().getLoginModeList()) {
            // Compared by reference, so currentLoginMode must be the same object as the one held
            // in the mode list for it to be left out.
            if (loginMode != currentLoginMode) {
                otherLoginModes.add(loginMode);
            }
        }
        adapter.notifyDataSetChanged();

        // One column per remaining mode puts every mode in a single row. If none remain, the grid
        // is removed with GONE.
        int numColumns = otherLoginModes.size();
        if (numColumns == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            gridView.setNumColumns(numColumns);

            // The cast requires the grid's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            // Each cell gets 88 dp plus 1 dp per gap between cells, each part converted
            // separately. For 3 modes that is dp2px(264) + dp2px(2).
            layoutParams.width = DisplayUtil.dp2px(getApplicationContext(),
                    numColumns * 88) + DisplayUtil.dp2px(getApplicationContext(), numColumns - 1);
            gridView.setLayoutParams(layoutParams);
        }
    }

    private void enableFingerprintLogin() {
        bottomSheetDialog.dismiss();
        // Identity verification is turned off here, unlike the title-bar settings path. The screen
        // then opens settings with fingerprint enabled and finishes itself.
        bundle.putBoolean("need_verify_identity", false);
        bundle.putBoolean("enable_fingerprint", true);
        bundle.putBoolean("enable_gesture", false);
        gotoSettingActivity(bundle);
        finish();
    }

    private void enableGestureLogin() {
        bottomSheetDialog.dismiss();
        bundle.putBoolean("need_verify_identity", false);
        bundle.putBoolean("enable_gesture", true);
        bundle.putBoolean("enable_fingerprint", false);
        gotoSettingActivity(bundle);
        finish();
    }

    /**
     * Shows the sheet while the recommendation is on. Otherwise it ends the login flow by
     * finishing every tracked activity.
     */
    protected void recommendFingerprintGesture() {
        if (SettingInfoUtil.getInstance().isRecommendFingerprintAndGesture()) {
            bottomSheetDialog.show();
        } else {
            UacActivityManager.getInstance().finishAllActivity();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog as the activity is destroyed avoids leaking its window.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }
}
