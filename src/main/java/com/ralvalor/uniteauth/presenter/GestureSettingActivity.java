/*
 * Runs the pattern-setting screen as its own PatternLockView listener. Each finished drawing goes
 * through handleGestureDraw, which checks the dot count and hashes the pattern. The hash is then
 * kept as the first entry, saved through SettingInfoUtil when a second entry matches it, or
 * dropped when the two differ. The grid is cleared after every attempt, and the tip text and
 * colour tell the user which step comes next.
 */
package com.ralvalor.uniteauth.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.SettingInfoUtil;
import com.ralvalor.uniteauth.view.UacTitleBar;

import java.util.List;

/**
 * 设置（或修改）手势密码：绘制两次相同的手势后保存其 SHA-1，返回 RESULT_OK
 */
public class GestureSettingActivity extends UacBaseActivity implements PatternLockViewListener {

    private PatternLockView patternLockView;
    private TextView gestureDrawTips;
    /**
     * Hash of the first accepted drawing; null while waiting for it, and reset to null after a
     * mismatch so the user starts over.
     */
    private String firstGesturePwd;
    private int gestureDrawTipsNormalColor;
    private int gestureDrawTipsWrongColor;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uac_activity_gesture_setting);

        UacTitleBar titleBar = findViewById(R.id.uac_title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        gestureDrawTips = findViewById(R.id.tv_gesture_tips);
        patternLockView = findViewById(R.id.pattern_lock_view);
        patternLockView.addPatternLockListener(this);

        gestureDrawTipsNormalColor = Color.parseColor("#5F5F5F");
        gestureDrawTipsWrongColor = Color.parseColor("#CD4849");
    }

    /**
     * A new drawing restores the normal colour that an earlier error tip may have changed.
     */
    @Override public void onStarted() {
        gestureDrawTips.setTextColor(gestureDrawTipsNormalColor);
        gestureDrawTips.setText(R.string.uac_release_finger);
    }

    @Override public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }

    @Override public void onComplete(List<PatternLockView.Dot> pattern) {
        handleGestureDraw(pattern);
        // Cleared only after handling, so the grid is empty for the next attempt.
        patternLockView.clearPattern();
    }

    @Override public void onCleared() {
    }

    private void handleGestureDraw(List<PatternLockView.Dot> dots) {
        // A short drawing returns before firstGesturePwd is touched, so a pending first entry
        // survives it: a first drawing of 5 dots, then one of 3 dots, then the same 5 dots still
        // saves.
        if (dots.size() < 4) {
            gestureDrawTips.setTextColor(gestureDrawTipsWrongColor);
            gestureDrawTips.setText(R.string.uac_at_least_four_dots);
            return;
        }
        String gesturePwd = PatternLockUtils.patternToSha1(patternLockView, dots);
        if (firstGesturePwd == null) {
            // 第一次绘制，等待再次确认
            firstGesturePwd = gesturePwd;
            gestureDrawTips.setTextColor(gestureDrawTipsNormalColor);
            gestureDrawTips.setText(R.string.uac_draw_gesture_again);
        } else if (firstGesturePwd.equals(gesturePwd)) {
            SettingInfoUtil.getInstance().setGesturePwd(gesturePwd);
            setResult(RESULT_OK);
            finish();
        } else {
            // 两次不一致，重新开始
            firstGesturePwd = null;
            gestureDrawTips.setTextColor(gestureDrawTipsWrongColor);
            gestureDrawTips.setText(R.string.uac_gesture_not_same);
        }
    }
}
