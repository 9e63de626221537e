/*
 * Base for the library's activities. It keeps the screen in portrait and makes Back, from the key
 * or the toolbar arrow, hide the soft keyboard first and finish only when no keyboard is shown. It
 * also manages one reusable loading dialog, which is dismissed in onDestroy. Subclasses call
 * initToolbar after setting a layout that contains the toolbar and left_title_tv views.
 */
package com.ralvalor.aarwoyun.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvalor.aarwoyun.R;
import com.ralvalor.aarwoyun.util.ViewUtils;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;

public class BaseActivity extends Activity {
    protected Toolbar toolbar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a landscape start requests portrait, and that request can make the activity be
        // recreated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        finishLoadingDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it follows the same path as the toolbar arrow; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TextView left_title_tv;

    /**
     * Must run after the layout is set, or the view lookups return null and the color calls throw.
     * strId is a string resource id for the title.
     */
    protected void initToolbar(boolean showBackIcon,int strId) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.base_white_100));
        left_title_tv = (TextView) findViewById(R.id.left_title_tv);
        left_title_tv.setTextColor(getResources().getColor(R.color.woyun_title_color));
        left_title_tv.setText(strId);
        left_title_tv.setVisibility(View.VISIBLE);
        // Without the back icon, the title gets no click listener.
        if (showBackIcon) {
            Drawable drawableleft = this.getResources().getDrawable(R.drawable.woyun_nav_icon_back_black);
            left_title_tv.setCompoundDrawablesWithIntrinsicBounds(drawableleft, null, null, null);
            left_title_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleKeyBack();
                }
            });
        }
    }
    public void handleKeyBack() {
        // With the keyboard open, the first Back press only hides it and a second press finishes.
        if (ViewUtils.isKeyboardShown(this)) {
            ViewUtils.hideInputWindowDelay(this);
        } else {
            finish();
        }
    }
    public void showLoadingDialog(int resId) {
        // The dialog is created once and reused. Its text is set only when it is not already
        // showing, so a second call while it is shown keeps the first text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isShowDialog() && !isFinishing()) {
            loadingDialog.setContent(getString(resId));
            loadingDialog.show();
        }
    }
    public void finishLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (isShowDialog()) {
            loadingDialog.dismiss();
        }
    }
    public boolean isShowDialog() {

        return loadingDialog == null ? false : loadingDialog.isShowing();
    }
    public void showNetErrorDialog(){
        // A new dialog is built on each call, and its confirm button only dismisses it.
        new RememberPinDialog.Builder(this).setTitle(R.string.woyun_check_net).
                setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
