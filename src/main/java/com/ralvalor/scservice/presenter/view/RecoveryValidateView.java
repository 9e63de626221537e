/*
 * Collects two inputs, a 15-digit value in editText1 and a 6-character alphanumeric code in
 * editText2, and passes them to the command's startValidate only after both format checks pass.
 * toggleInput is called once from onCreated and sets up every listener. The text watchers keep the
 * button's enabled state in step with the input lengths. The touch listeners record the field last
 * touched in whichHasFocus, and a global layout listener uses that field to restore focus after
 * scrolling to the bottom whenever the soft keyboard covers more than a fifth of the screen.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IRecoveryValidateCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryValidateVu;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.recovery_validate_activity)
public class RecoveryValidateView extends ActivityView<IRecoveryValidateCommand> implements IRecoveryValidateVu {

    @BindView(R.id.edit_text1)
    EditText editText1;
    @BindView(R.id.edit_text2)
    EditText editText2;
    @BindView(R.id.recovery_validate_activity_button)
    Button button;
    @BindView(R.id.recovery_valite_scrollview)
    ScrollView scrollView;
    @BindView(R.id.lost)
    TextView lost;

    @BindView(R.id.recovery_valite_activity)
    View rooView;
    /** 1：最后点击的是editText1，2：最后点击的是editText2 */
    int whichHasFocus = 1;
    /**
     * Created in onCreated before toggleInput registers the layout listener that posts to it; the
     * posted runnables run on the thread that created it.
     */
    private Handler handler;

    @Override
    public void onCreated() {
        super.onCreated();
        //默认隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        handler = new Handler();
        //设置输入框及按钮的监听
        toggleInput();
    }

    /**
     * Checks length only and is used by the editText2 watcher: 15 and 6 characters pass, 14 and 6
     * fail, and format is left to the button click.
     */
    private boolean judgeEditText() {
        if ((editText1.getText().toString().length() >= 15) && (editText2.getText().toString().length() >=6)) {
            return true;
        }
        return false;
    }

    /**
     * Result of the last format check made when editText1 lost focus; only that focus listener
     * reads it.
     */
    private boolean isRight;
    private void toggleInput() {
        // Starts disabled so nothing can be submitted until a watcher sees enough input.
        button.setEnabled(false);
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichHasFocus = 1;
                // Returning false leaves the touch to the EditText, so its normal cursor and
                // keyboard handling still happens.
                return false;
            }
        });
        editText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichHasFocus = 2;
                return false;
            }
        });
        // Fires on every layout pass, including when the keyboard opens or closes, so the scroll
        // below repeats for as long as the keyboard stays up.
        rooView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                final Rect rect = new Rect();
                //获取activity的可见工作空间
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                //可见区域高度
                int visibleHeight = rect.bottom - rect.top;
                // 整个界面高度
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //可见区域小于整个界面的80%时认为键盘已弹出
                boolean keyboardShown = ((double) visibleHeight / (double) screenHeight) < 0.8;

                if (keyboardShown) {
                    //键盘弹出后让scrollview滑动到底部
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    // After the scroll, focus goes back to the field recorded in
                                    // whichHasFocus by the touch listeners or by the editText1
                                    // watcher.
                                    if (whichHasFocus == 1) {
                                        editText1.requestFocus();
                                    } else {
                                        editText2.requestFocus();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String trim = editText1.getText().toString();
                String trim2 = editText2.getText().toString();
                // Any editText1 value that is not exactly 15 digits disables the button; spaces
                // count here, unlike in the focus check below.
                if (trim.length() < 15 || !isSnOrNot(trim)) {
                    button.setEnabled(false);

                } else {
                    // A complete value moves focus to editText2 and records it in whichHasFocus so
                    // the keyboard handler refocuses it; the button turns on only if editText2
                    // already holds six or more characters.
                    whichHasFocus = 2;
                    editText1.clearFocus();
                    editText2.requestFocus();
                    if (trim2.length() >= 6) {
                        button.setEnabled(true);
                    }
                }
            }
        });
        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Spaces are stripped before this check, while the watcher and click checks use
                // the raw text.
                String trim = editText1.getText().toString().replace(" ", "");
                if (!hasFocus) {
                    isRight = isSnOrNot(trim);
                    // Runs only when focus leaves: an empty field shows the empty tip, otherwise a
                    // bad format disables the button and shows an error tip.
                    if(trim == null || trim.equals("")) {
                        button.setEnabled(false);
                        ToastCommon.makeText(getActivity(), R.string.recovery_editext1_empty_tip);
                    }else if (!isRight) {
                        button.setEnabled(false);
                        ToastCommon.makeText(getActivity(), R.string.recovery_editext2_error_tip);
                    }
                }
            }
        });
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button on length alone; the format of both fields is checked again
                // on click.
                if (judgeEditText()) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });
        lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().showDialog();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure with its toast, so
                // startValidate only receives 15 digits and 6 alphanumerics, e.g. 123456789012345
                // and a1B2c3.
                if (!isSnOrNot(editText1.getText().toString())) {
                    ToastCommon.makeText(getActivity(), R.string.sn_format_notcorrect);
                    return;
                }
                if (!isCheckCodeOrNot(editText2.getText().toString())) {
                    ToastCommon.makeText(getActivity(), R.string.recovery_editext1_error_tip);
                    return;
                }
                getCommand().startValidate(editText1.getText().toString(), editText2.getText().toString());

            }
        });
    }

    /**
     * matches() needs the whole string to fit, so 16 digits or a trailing space fail.
     */
    private boolean isSnOrNot(String sn) {
        Pattern p = Pattern.compile("[0-9]{15}");
        Matcher m = p.matcher(sn);
        return m.matches();
    }

    /**
     * Needs exactly six ASCII letters or digits; 'abc12' and 'abc-12' both fail.
     */
    private boolean isCheckCodeOrNot(String code) {
        Pattern p = Pattern.compile("[0-9a-zA-Z]{6}");
        Matcher m = p.matcher(code);
        return m.matches();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSolftInPut() {
        // Hides the keyboard using the decor view's window token and does nothing when the input
        // method service is unavailable.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

}
