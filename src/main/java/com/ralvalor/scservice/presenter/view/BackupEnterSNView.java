/*
 * Runs the SN entry screen: the open button passes the SN and verification-code text to the
 * command's open method. The button is enabled only while the SN has at least 15 characters and
 * the code at least 6, and the two length listeners set in initEditText keep checking this.
 * whichHasFocus records which field was last touched or auto-advanced to. The SN focus listener
 * uses it to decide whether to validate, and the layout listener uses it to restore focus after
 * scrolling. The command also shows and dismisses a loading dialog that cannot be cancelled.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IBackupEnterSNCommand;
import com.ralvalor.scservice.presenter.ui.IBackupEnterSNVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.AuthoriedEditText;
import com.ralvalor.scservice.view.ToastCommon;

/**
 * @frameworkDescription SN码输入界面
 */
@ContentView(R.layout.activity_backup_enter_sn)
public class BackupEnterSNView extends ActivityView<IBackupEnterSNCommand>
        implements  IBackupEnterSNVu {

    @BindView(R.id.backup_sn) AuthoriedEditText backupSn;
    @BindView(R.id.backup_verify) AuthoriedEditText backupVerify;
    @BindView(R.id.backup_open) Button backupOpen;
    @BindView(R.id.scroll_view) ScrollView sv;
    @BindView(R.id.activity_back_enter_sn) View viewRoot;

    /**  标记当前哪个edittext在使用，1sn，2verify */
    int  whichHasFocus = 1;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initEditText();
    }

    private void initView() {
        backupOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No format check here; sending depends only on whether the length listeners have
                // enabled the button.
                getCommand().open(backupSn.getText().toString(), backupVerify.getText().toString());
            }
        });

        // Fires on both gaining and losing focus, since b is ignored. It checks only when
        // whichHasFocus is 2, which is set by touching the verify field or by the SN auto-advance
        // just before focus moves. A bad SN only shows a toast; focus still moves.
        backupSn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (whichHasFocus == 2){
                    LogUtil.getUtils().d("_____________" + whichHasFocus);

                    String sn = backupSn.getText().toString();
                    if (TextUtils.isEmpty(sn)) {
                        ToastCommon.makeText(getContext(), R.string.sn_cannot_null);
                        return;
                    }
                    // For example, a 14-character SN gets the format toast even if every character
                    // is a digit.
                    if (sn.length() < 15 || !Utils.isNum(sn)) {
                        ToastCommon.makeText(getContext(), R.string.sn_format_notcorrect);
                        return;
                    }//sn码不能为空，且应至少15位并为数字
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the EditText still handles it and takes
        // focus.
        backupSn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               whichHasFocus = 1;
                return false;
            }
        });
        backupVerify.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Setting 2 before focus moves makes the SN focus listener validate the SN as it
                // loses focus.
                whichHasFocus = 2;
                return false;
            }
        });
        // Fires on every layout pass of the root view, so the scroll and focus request repeat as
        // long as the visible ratio stays under 0.8.
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();    // 获取屏幕在窗体的可视区域
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Despite its name this is the visible height, not a difference; for example, 1200
                // visible of a 1920 root gives 0.625.
                int heightDiff = r.bottom - r.top;      // 可见区域的高度
                int height = getActivity().getWindow().getDecorView().getRootView().getHeight();  // 根视图的高度
                // The cast to double matters: integer division would make any partial ratio 0 and
                // always count the keyboard as shown.
                boolean visible = ((double)heightDiff/height) < 0.8;  // 得出键盘弹出或隐藏状态
                if(visible){
                    // Created on the thread running onGlobalLayout, so posted work runs back on
                    // that thread.
                    final Handler handler=new Handler();//主线程中的Handler
                    // The worker thread only posts; the scroll and focus calls run later through
                    // the handler, after the current layout pass has finished.
                    new Thread(new Runnable() {
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    // Scrolls to the end of the ScrollView, then returns focus to
                                    // the field that whichHasFocus names.
                                    sv.fullScroll(View.FOCUS_DOWN);//滚动到底部
                                    if (whichHasFocus == 1) {
                                        backupSn.requestFocus();
                                    } else {
                                        backupVerify.requestFocus();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    /**
     *  设置规则
     */
    private void initEditText() {
        // Limits the SN field to the characters in the change_password_digits string resource.
        String replace = getStringRes(R.string.change_password_digits);
        backupSn.setDigists(replace);
        // listenerSn and listenerVerify are field initialisers, so they are already set when
        // onCreated reaches this point.
        backupSn.setMinLength(15, listenerSn);
        backupVerify.setMinLength(6, listenerVerify);
    }

    AuthoriedEditText.CharLengthListener listenerSn = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {
            // Disables open so it is never enabled while this field is below its minimum.
            backupOpen.setEnabled(false);
        }

        @Override
        public void afterLength() {
            String sn = backupSn.getText().toString();
            // For example, a 15-digit SN sets whichHasFocus to 2 before focus moves, so the SN
            // focus listener validates it as it loses focus.
            if ((sn.length() > 14) && Utils.isNum(sn)){
                whichHasFocus = 2;
                backupVerify.requestFocus();
            }
            // Enables open only if the code already has 6 or more characters; otherwise
            // listenerVerify enables it later.
            if (backupVerify.getText().length() > 5){
                backupOpen.setEnabled(true);
            }
        }
    };
    AuthoriedEditText.CharLengthListener listenerVerify = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {
            backupOpen.setEnabled(false);
        }

        @Override
        public void afterLength() {
            // Mirrors the SN side: enables only if the SN already has 15 or more characters,
            // without checking whether they are digits.
            if (backupSn.getText().length() > 14) {
                backupOpen.setEnabled(true);
            }
        }
    };



    @Override
    public void onPause() {
        super.onPause();
        // Asks Utils to hide the soft keyboard as the screen pauses.
        Utils.hideInputWindowDelay(getContext());
    }

    @Override
    public void finish() {
        // Ends the hosting activity, not just this view.
        getActivity().finish();
    }

    @Override
    protected int getTitleRes() {
        return R.string.key_backup;
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Content and cancel flags are set each time, after showLoading, on the same reused
        // dialog.
        loadingDialog.showLoading();
        loadingDialog.setContent(getContext().getString(R.string.opening));
        //不允许在loading时按返回键取消dialog
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    public void dismissLoadingDialog(DialogInterface.OnDismissListener l) {
        // Needs an earlier showLoadingDialog call, which is the only place loadingDialog is
        // created; the listener is set first so this dismissal triggers it.
        loadingDialog.setOnDismissListener(l);
        loadingDialog.dismissLoading();
    }
}
