/*
 * Second step of recovery: the user types a 15-digit serial number, a 6-character alphanumeric
 * check code and a 32-character alphanumeric secret key, and the submit button is switched by
 * whether these match. The text watchers on each field, the key field's length listener and the
 * focus-change handler all re-read the fields with spaces removed, store them in editContent1-3
 * and switch the button. The watchers for the first two fields also move focus forward once that
 * field is complete. A global layout listener scrolls the form when the soft keyboard covers part
 * of the window. The click handler checks all three fields again and passes the serial and check
 * code to the command, while the key stays readable through getSecretKey.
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

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.INewRecoverySecondCommand;
import com.ralvalor.scservice.presenter.ui.INewRecoverySecondVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.AuthoriedEditText;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.new_recovery_second_activity)
public class NewRecoverySecondView extends ActivityView<INewRecoverySecondCommand> implements INewRecoverySecondVu, View.OnFocusChangeListener {
    @BindView(R.id.edit_text1)
    EditText editText1;
    @BindView(R.id.edit_text2)
    EditText editText2;
    @BindView(R.id.edit_text3)
    AuthoriedEditText editText3;
    @BindView(R.id.recovery_second_activity_button)
    Button button;
    @BindView(R.id.recovery_second_activity)
    View rooView;
    @BindView(R.id.recovery_second_scrollview)
    ScrollView scrollView;
    /**
     * Cached, space-stripped field values; the click handler passes editContent1 and editContent2
     * to the command, so they hold whatever a watcher or the focus handler last stored.
     */
    String editContent1;//编辑框1
    String editContent2;//编辑框2
    String editContent3;//编辑框3
    /**
     * Created in onCreated without a looper argument, so it is bound to the looper of the thread
     * running onCreated; the layout listener posts its scroll through it.
     */
    private Handler handler;
    /**
     * Result of the last check made when a field lost focus in onFocusChange.
     */
    private boolean isRight;

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }
    /**
     * Set to 1, 2 or 3 by the touch listeners, recording which field was last touched.
     */
    int whichHasFocus = 1;

    /**
     * 页面创建时调用
     */
    @Override
    public void onCreated() {
        super.onCreated();
        // Keeps the keyboard hidden when the window first appears; onResume then brings it up
        // after a delay.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must exist before toggleInput, because the layout listener registered there posts
        // through it.
        handler = new Handler();
        //控制输入
        toggleInput();
        button.setEnabled(false);
    }

    /**
     *弹出输入法
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.showInputWindowDelay(getActivity());
    }

    /**
     * 控制输入
     */
    private void toggleInput() {
        button.setEnabled(false);
        // From here on, lengthListener also switches the button, using the same checks on all
        // three fields.
        editText3.setMinLength(32, lengthListener);
        // Each touch listener returns false, so the touch still reaches the EditText and it takes
        // focus and places the cursor as usual.
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichHasFocus = 1;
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
        editText3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichHasFocus = 3;
                return false;
            }
        });

        // Runs on every layout pass of the root view, including the one that follows the keyboard
        // opening or closing.
        rooView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Height of the part of the window that is still visible, so the area covered by
                // the keyboard is not included.
                final int dispalyHeight = r.bottom - r.top;
                //获取屏幕的高度
                final int height = getActivity().getWindow().getDecorView().getRootView().getHeight();
                // Dividing by a Double keeps the fraction: with a root height of 2000 and a
                // visible height of 1400 the ratio is 0.7, below 0.8, so the keyboard counts as
                // showing; integer division would have given 0.
                boolean isKeyboardShowing = dispalyHeight / new Double(height) < 0.8;
                if (isKeyboardShowing) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // scrollTo sets an absolute offset equal to the covered
                                    // height, 600 in the example above, so repeated layout passes
                                    // with the same heights land on the same position.
                                    scrollView.scrollTo(0, height - dispalyHeight);
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /*设置Sn的值并判断按钮是否可用
                 * */
                editContent1 = editText1.getText().toString().replace(" ", "");
                // All three fields are re-read because the button check below needs every value,
                // not only the one just edited.
                editContent2 = editText2.getText().toString().replace(" ", "");
                editContent3 = editText3.getText().toString().replace(" ", "");
                //当输入满sn的长度时，焦点跳转
                if (isSnOrNot(editContent1)) {
                    // Clearing focus calls onFocusChange for this field with hasFocus false; since
                    // the serial is valid there, no toast appears.
                    editText1.clearFocus();
                    editText2.requestFocus();
                    // These nested checks can only enable the button; when the serial is valid but
                    // the code or key is not, the button keeps its current state.
                    if (isCheckCodeOrNot(editContent2)) {
                        if (isSecretKeyOrNot(editContent3)) {
                            button.setEnabled(true);
                        }
                    }
                } else {
                    // Any serial that is not exactly 15 digits, such as 14 digits after one is
                    // deleted, disables the button.
                    button.setEnabled(false);
                }
            }
        });
        editText1.setOnFocusChangeListener(this);
        editText2.setOnFocusChangeListener(this);
        editText3.setOnFocusChangeListener(this);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //设置校验码的值并判断按钮是否可用
                editContent1 = editText1.getText().toString().replace(" ", "");
                editContent2 = editText2.getText().toString().replace(" ", "");
                editContent3 = editText3.getText().toString().replace(" ", "");
                //当输入满校验码的长度时，焦点跳转
                if (isCheckCodeOrNot(editContent2)) {
                    // A complete 6-character code moves focus to the key field, and leaving this
                    // field runs its focus check without a toast.
                    editText2.clearFocus();
                    editText3.requestFocus();
                    if (isSnOrNot(editContent1)) {
                        if (isCheckCodeOrNot(editContent2)) {
                            if (isSecretKeyOrNot(editContent3)) {
                                button.setEnabled(true);
                            }
                        }
                    }
                } else {
                    button.setEnabled(false);
                }
            }
        });

        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editContent1 = editText1.getText().toString().replace(" ", "");
                editContent2 = editText2.getText().toString().replace(" ", "");
                editContent3 = editText3.getText().toString().replace(" ", "");
                //当输入满秘钥的长度时，满足其他条件就判断按钮是否可用
                if (isSecretKeyOrNot(editContent3)) {
                    if (isSnOrNot(editContent1)) {
                        if (isCheckCodeOrNot(editContent2)) {
                            button.setEnabled(true);
                        } else {
                            button.setEnabled(false);
                        }
                    } else {
                        button.setEnabled(false);
                    }
                } else {
                    button.setEnabled(false);
                }
            }
        });
        // The checks run in field order, so only the first failing field's message is shown.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks strip spaces the same way the watchers do.
                if (!isSnOrNot(editText1.getText().toString().replace(" ", ""))) {
                    ToastCommon.makeText(getActivity(), R.string.sn_format_notcorrect);
                } else if (!isCheckCodeOrNot(editText2.getText().toString().replace(" ", ""))) {
                    ToastCommon.makeText(getActivity(), R.string.recovery_editext1_error_tip);
                } else if (!isSecretKeyOrNot(editText3.getText().toString().replace(" ", ""))) {
                    ToastCommon.makeText(getActivity(), R.string.recovery_seceret_key_error);
                } else {
                    // The cached editContent1 and editContent2 are passed, not the text just
                    // checked; they match it as long as a watcher or focus change has run since
                    // the last edit.
                    button.setEnabled(true);
                    //说明输入数据都对，此时判断按钮。
                    getCommand().startValidate(editContent1, editContent2);
                }
            }
        });
    }

    /**
     * Enables the button only when all three fields hold valid values.
     */
    AuthoriedEditText.CharLengthListener lengthListener = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {

        }

        @Override
        public void afterLength() {
            // The conditions short-circuit, so the key is checked first and the other fields only
            // when it is valid.
            if (isSecretKeyOrNot(editText3.getText().toString().replace(" ", ""))
                    && isSnOrNot(editText1.getText().toString().replace(" ", ""))
                    && isCheckCodeOrNot(editText2.getText().toString().replace(" ", ""))) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    };

    /**
     * 判断是否满足 32位的0-9a-zA-Z的规则
     */
    private boolean isSecretKeyOrNot(String str) {
        // Callers pass getText().toString() with spaces removed, so the value is never null here;
        // an empty string returns false before any pattern is compiled.
        if (str.equals("")) {
            return false;
        } else {
            // matches() needs the whole string to fit, so 31 or 33 characters both fail; the
            // pattern is compiled again on each call.
            String regex = "[0-9a-zA-Z]{32}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }

    /**
     * 判断是否是15位数字
     */
    private boolean isSnOrNot(String str) {
        if (str.equals("")) {
            return false;
        } else {
            // For example "123456789012345" passes, while the same value with one letter or with
            // 16 digits fails.
            String regex = "[0-9]{15}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }

    /**
     * 判断是否满足 6位的0-9a-zA-Z的规则
     */
    private boolean isCheckCodeOrNot(String str) {
        if (str.equals("")) {
            return false;
        } else {
            // For example "a1B2c3" passes, "a1B2c" fails for length and "a1B2c!" fails on the
            // symbol.
            String regex = "[0-9a-zA-Z]{6}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }


    /**
     * 隐藏输入法
     */
    @Override
    public void hideSolftInPut() {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and the keyboard is hidden for the window that holds
        // the decor view, with no extra flags.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 获取秘钥
     */
    @Override
    public String getSecretKey() {
        // Spaces are stripped, as the watchers and the button's checks do.
        return editText3.getText().toString().replace(" ", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The serial case refreshes all three cached values, while the code and key cases refresh
        // only their own.
        switch (v.getId()) {
            case R.id.edit_text1:
                editContent1 = editText1.getText().toString().replace(" ", "");
                editContent2 = editText2.getText().toString().replace(" ", "");
                editContent3 = editText3.getText().toString().replace(" ", "");
                // Gaining focus only updates the cache; on losing it, an empty field shows its
                // empty message and an invalid one its error message, both disabling the button,
                // while a valid field leaves the button unchanged.
                if (!hasFocus) {
                    isRight = isSnOrNot(editContent1);
                    if (editContent1 == null || editContent1.equals("")) {
                        button.setEnabled(false);
                        ToastCommon.makeText(getActivity(), R.string.recovery_editext1_empty_tip);
                    } else {
                        if (!isRight) {
                            button.setEnabled(false);
                            ToastCommon.makeText(getActivity(), R.string.recovery_editext2_error_tip);
                        }
                    }
                }
                break;
            case R.id.edit_text2:
                editContent2 = editText2.getText().toString().replace(" ", "");
                if (!hasFocus) {
                    isRight = isCheckCodeOrNot(editContent2);
                    if (editContent2 == null || editContent2.equals("")) {
                        button.setEnabled(false);
                        ToastCommon.makeText(getActivity(), R.string.recovery_verify_num_empty_tip);
                    } else {
                        if (!isRight) {
                            button.setEnabled(false);
                            ToastCommon.makeText(getActivity(), R.string.recovery_editext1_error_tip);
                        }
                    }
                }
                break;
            case R.id.edit_text3:
                editContent3 = editText3.getText().toString().replace(" ", "");
                if (!hasFocus) {
                    isRight = isSecretKeyOrNot(editContent3);
                    if (editContent3 == null || editContent3.equals("")) {
                        button.setEnabled(false);
                        ToastCommon.makeText(getActivity(), R.string.recovery_seceret_key_empty);
                    } else {
                        if (!isRight) {
                            button.setEnabled(false);
                            ToastCommon.makeText(getActivity(), R.string.recovery_seceret_key_error);
                        }
                    }
                }
                break;
        }
    }
}
