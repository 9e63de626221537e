/*
 * Base for the app's screens. It forces portrait when started in landscape and routes both the
 * hardware back key and the toolbar's back entry to one handler, which hides the keyboard first
 * and only otherwise finishes. It owns a lazily created loading dialog and network-error dialog
 * that subclasses show and dismiss. It builds text in which every match of a pattern becomes a
 * coloured, underlined link to DeviceInfoActivity, and it hides the soft keyboard when a touch
 * lands outside the focused EditText.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.utils.ViewUtils;
import com.ralvalor.mcvhsm_view.view.LoadingDialog;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends Activity {

    private TextView left_title_tv;
    protected Toolbar toolbar;
    private LoadingDialog loadingDialog;
    /**
     * Default tag that subclasses inherit.
     */
    protected String tag = "VHSM_Init";
    private MyCustomDialog netErrorDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on each creation; a screen already in portrait makes no request.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the default finish in super never runs and
            // handleKeyBack decides instead.
            case KeyEvent.KEYCODE_BACK:
                handleKeyBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The layout must contain left_title_tv, or setText fails on a null view.
     */
    protected void initToolbar(boolean isLeftBtnShow, int textResId) {
        left_title_tv = findViewById(R.id.left_title_tv);
        left_title_tv.setText(textResId);
        if (isLeftBtnShow) {
            Drawable drawable = getResources().getDrawable(R.drawable.mc_toolbar_back);
            // Drawable sits left of the title at its intrinsic size; the click listener exists
            // only when the arrow is shown.
            left_title_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            left_title_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleKeyBack();
                }
            });
        }
    }

    public void handleKeyBack() {
        // With the keyboard up, a back press only hides it; a second press then finishes the
        // activity.
        if (ViewUtils.isKeyboardShown(this)) {
            ViewUtils.hideInputWindowDelay(this);
        } else {
            finish();
        }
    }


    public void showLoadingDialog(int resId) {
        // Created on first use and reused for the activity's lifetime.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A call while the dialog is already showing returns early, so the earlier text is kept.
        if (isShowDialog()) {
            return;
        }
        // Skipped while finishing so the dialog is not attached to a closing window.
        if (isFinishing()) {
            return;
        }
        loadingDialog.setContent(getString(resId));
        loadingDialog.show();

    }

    public void finishLoadingDialog() {
        if (isShowDialog()) {
            // Runs from onDestroy too, so a failing dismiss is only printed and does not abort
            // teardown.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出框是否显示
     */
    public boolean isShowDialog() {
        // False before the first showLoadingDialog call.
        if (null == loadingDialog) {
            return false;
        } else {
            return loadingDialog.isShowing();
        }
    }

    public void showNetErrorDialog(){
        if (netErrorDialog == null){
            // Built once and reused; the only button just dismisses the dialog.
            netErrorDialog = new MyCustomDialog.Builder(this).setMessage(R.string.mc_net_error)
                    .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // Back and outside touches do not close it; only the confirm button does.
            netErrorDialog.setCancelable(false);
            netErrorDialog.setCanceledOnTouchOutside(false);
        }
        // The finishing check comes after building, so the dialog can exist without ever being
        // shown.
        if (isFinishing()) {
            return;
        }
        netErrorDialog.show();
    }

    private void showDialogAboutSingle(){
        if (netErrorDialog == null){
            netErrorDialog = new MyCustomDialog.Builder(this).setMessage(R.string.mc_net_error)
                    .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            netErrorDialog.setCancelable(false);
            netErrorDialog.setCanceledOnTouchOutside(false);
        }
        if (isFinishing()) {
            return;
        }
        netErrorDialog.show();
    }



    /**
     * 设置可点击文字带下划线显示过程
     *
     * @param context 上下文
     * @param text    需要显示的文本
     * @param link    需要点击的文本
     */
    public SpannableStringBuilder setTextLink(Context context, String text, String link, DeviceInfo deviceInfo) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // link is compiled as a regular expression, so characters such as "." or "(" act as regex
        // syntax; with no match the text comes back unstyled.
        Pattern pattern = Pattern.compile(link);
        Matcher matcher = pattern.matcher(spannable);
        // Each non-overlapping match gets its own colour and click spans.
        while (matcher.find()) {
            setClickableSpan(context, spannable, matcher,deviceInfo);
        }
        return spannable;
    }

    private void setClickableSpan(final Context context, SpannableStringBuilder spanbleInfo, Matcher matcher, DeviceInfo deviceInfo) {
        // Offsets are read now because the next find moves the matcher.
        final int start = matcher.start();
        final int end = matcher.end();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The intent is built from the given context but started from this activity, with
                // auto_apply_cert true and deviceInfo under IdentifyInfoActivity.PERSON_INFO.
                Intent intent = new Intent(context,DeviceInfoActivity.class);
                intent.putExtra("auto_apply_cert", true);
                intent.putExtra(IdentifyInfoActivity.PERSON_INFO, deviceInfo);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                // Only underline is set, so the span's default link colour is skipped and the
                // ForegroundColorSpan decides the colour.
                ds.setUnderlineText(true);//下划线
            }
        };
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.mc_single_btn_normal));
        spanbleInfo.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the match join the click span but not
        // the colour span.
        spanbleInfo.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * 按下时若点击位置不在当前获得焦点的EditText内，则隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked; the keyboard is hidden before normal dispatch, so the touched
        // view still receives the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events no view in the window consumes fall through to the activity's onTouchEvent.
        return onTouchEvent(ev);
    }


    /**
     * 判断是否应该隐藏输入法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds, so a touch on the edge counts as outside; e.g. a field at left 100,
            // top 200, 300 wide and 50 high spans 100–400 by 200–250, so (150,220) keeps the
            // keyboard and (150,260) hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
