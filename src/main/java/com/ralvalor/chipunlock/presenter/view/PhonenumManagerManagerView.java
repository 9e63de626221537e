/*
 * Runs a screen for binding or changing a phone number with an SMS code: one field takes the
 * number, one takes the code, and a bind button stays disabled until both pass local checks. init
 * looks up the views, and onCreated disables the button and wires every listener through
 * toggleInput. onResume and toggleInput each raise the soft keyboard after a delay. Send-code and
 * bind clicks go to the command, which reads input back through getPhoneNum and getSmsCode and
 * drives the screen through setYanzhengmaBtnState, the focus and keyboard methods and the
 * bind-limit dialog. whichEdit and handler are shared by the touch listeners and the keyboard
 * layout listener, so focus can be put back after the keyboard opens.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.IChangePhonenumCommand;
import com.ralvalor.chipunlock.presenter.ui.IPhonenumManagerVu;
import com.ralvalor.chipunlock.util.PatternUtils_aar;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 绑定手机号码，绑定验证码
 */
public class PhonenumManagerManagerView extends ActivityView<IChangePhonenumCommand> implements IPhonenumManagerVu {



    EditText phoneEditText;
    EditText yanzhengmaEditText;
    Button bindingBtn;
    TextView sengYanzhengma;


    /**
     * Set only by the toolbar back button; once it is true, later hideSoftInputMode calls skip
     * hiding the keyboard.
     */
    boolean isClickTopBack=false;//是否是点击toolbar的返回按钮

    private BaseErrorDialog baseErrorDialog;

    ScrollView scrollView;

    /**
     * Created together with the view, so posted runnables run on the looper of the thread that
     * constructed this object; showSiftInput and the keyboard layout listener post their scrolling
     * and focus work here.
     */
    Handler handler = new Handler();

    /**
     * Written by the touch listener of each field and read by the keyboard layout listener to
     * decide which field gets focus back after the scroll.
     */
    int whichEdit = 1;//1为手机号输入框，2为验证码输入框


    RelativeLayout root_layout;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        super.init(inflater, container);
        phoneEditText = (EditText) view.findViewById(R.id.change_phonenum_activity_editext_phonennum);

        yanzhengmaEditText = (EditText) view.findViewById(R.id.change_phonenum_activity_editext_yanzhengma);

        sengYanzhengma = (TextView) view.findViewById(R.id.change_phonenum_activity_send_yanzhengma_btn);

        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        bindingBtn = (Button) view.findViewById(R.id.change_phonenum_activity_button);
        root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.change_phonenum_activity;
    }


    /**
     * Waits 300 ms before scrolling to the bottom, which gives the keyboard time to resize the
     * window so the scroll reaches the fields and the button.
     */
    private void showSiftInput() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot Timer runs once after 500 ms on its own background thread and then cancels
        // itself, so its thread does not stay alive; it shows the keyboard for the phone field and
        // then schedules the delayed scroll.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneEditText, InputMethodManager.SHOW_IMPLICIT);
                imm.showSoftInputFromInputMethod(phoneEditText.getWindowToken(), 0);

                showSiftInput();
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The bind button is disabled before toggleInput attaches the text watchers, so it starts
        // off disabled until both fields are valid.
        init();
        toggleInput();
    }

    private void init() {//初始化
        bindingBtn.setEnabled(false);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // A value of 2 selects the change-number title; 1 and any other value fall back to the
        // bind title.
        if(getCommand().getIsBinDingPhone() == 1){
            title_tv.setText(R.string.setting_phonenum_title);
        }else if(getCommand().getIsBinDingPhone() == 2){
            title_tv.setText(R.string.setting_phonenum_change_text);
        }else{
            title_tv.setText(R.string.setting_phonenum_title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while isClickTopBack is still false, so the check inside
                // hideSoftInputMode passes; setting the flag afterwards turns any later call from
                // the command into a no-op.
                hideSoftInputMode();
                isClickTopBack=true;
                getActivity().finish();
            }
        });
    }

    /**
     * 输入手机号码
     */
    private void toggleInput() {

        // Focuses the phone field and switches it to phone input so the keypad offers digits; the
        // same delayed keyboard show as in onResume follows, but without the scroll.
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        phoneEditText.requestFocusFromTouch();
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phoneEditText, InputMethodManager.SHOW_IMPLICIT);
                imm.showSoftInputFromInputMethod(phoneEditText.getWindowToken(), 0);
                timer.cancel();
            }
        }, 500);
        // The touch listeners only record which field was touched and return false, so the
        // EditText still handles the touch itself.
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 1;
                return false;
            }
        });
        yanzhengmaEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 2;
                // The code field is switched to phone input when touched, so its keypad shows
                // digits even though the code pattern also accepts lowercase letters.
                yanzhengmaEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                return false;
            }
        });

        // Global layout callbacks fire on every layout pass, including each time the keyboard
        // resizes the window, so this can scroll and refocus many times while the keyboard is
        // open.
        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = r.bottom - r.top; //应用可以显示的区域高度
                int appHight = getActivity().getWindow().getDecorView().getRootView().getHeight();//全尺寸高度

                boolean isOpen = false;
                double percent = ((double) heightDiff) / appHight;
                // The keyboard counts as open when the visible frame is under 80% of the root
                // height: a 1000 px visible frame in a 1920 px window gives 0.52 and counts as
                // open, while 1800 of 1920 gives 0.94 and does not.
                if (percent < 0.8) {
                    isOpen = true;
                }
                if (isOpen) {
                    // The background thread only posts to handler, so the scroll and the focus
                    // request run on the handler's thread after the current layout pass.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);//输入法出现时滚动到底部
                                    if (whichEdit == 1) {
                                        phoneEditText.requestFocus();
                                    } else {
                                        yanzhengmaEditText.requestFocus();
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        });
        // Leaving the phone field can only disable the button and show a toast, never enable it.
        // Spaces are stripped first, so an empty-after-stripping field shows the empty-number
        // toast and anything failing isMobileNo shows the wrong-number toast.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phoneNum = phoneEditText.getText().toString().replaceAll(" ", "");
                    if (phoneNum == null || phoneNum.equals("")) {
                        bindingBtn.setEnabled(false);
                        Toast.makeText(getActivity(), R.string.phonenum_can_not_be_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        //正则表达式验证
                        boolean paternMatch = isMobileNo(phoneNum);
                        if (!paternMatch) {
                            bindingBtn.setEnabled(false);
                            Toast.makeText(getActivity(), R.string.wrong_ponenum, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Both watchers enable the button only when the code passes isYanzhengmaOrNot and the
        // number passes isMobileNo. Each watcher disables the button only when its own field
        // fails.
        yanzhengmaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String yanzhengma = yanzhengmaEditText.getText().toString().replaceAll(" ", "");
                String phoneNum = phoneEditText.getText().toString().replaceAll(" ", "");
                if (isYanzhengmaOrNot(yanzhengma)) {
                    if (isMobileNo(phoneNum)) {
                        bindingBtn.setEnabled(true);
                    }
                } else {
                    bindingBtn.setEnabled(false);
                }

            }
        });
        // Mirror of the code watcher, with the two checks nested the other way round.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phoneEditText.getText().toString().replaceAll(" ", "");
                String yanzhengma = yanzhengmaEditText.getText().toString().replaceAll(" ", "");
                if (isMobileNo(phoneNum)) {
                    if (isYanzhengmaOrNot(yanzhengma)) {
                        bindingBtn.setEnabled(true);
                    }
                } else {
                    bindingBtn.setEnabled(false);
                }

            }
        });

        bindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No input check here; the click depends on the enabled state set by the text
                // watchers and the focus check.
                getCommand().binding();
            }
        });
        sengYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that passes isMobileNo sends the request; otherwise the toast
                // tells an empty field, after spaces are removed, apart from a malformed number.
                if (isMobileNo(phoneEditText.getText().toString().replaceAll(" ", ""))) {
                    getCommand().sendYanzhengmaRequest();
                } else {
                    if (TextUtils.isEmpty(phoneEditText.getText().toString().replaceAll(" ", ""))) {
                        ToastCommon.makeText(getActivity(),R.string.phonenum_can_not_be_empty);
                    } else {
                        ToastCommon.makeText(getActivity(),R.string.wrong_ponenum);
                    }
                }
            }
        });
    }

    /**
     * 是否是验证码
     */
    private boolean isYanzhengmaOrNot(String yanzhengma) {
        // An empty string returns false before the pattern is compiled. matches() needs the whole
        // string to fit exactly six digits or lowercase letters: "a1b2c3" passes, while "A1B2C3",
        // "12345" and "a1b2c3d" fail.
        if (yanzhengma.equals("")) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9a-z]{6}");
            Matcher matcher = pattern.matcher(yanzhengma);
            return matcher.matches();
        }
    }

    private boolean isMobileNo(String phoneNum) {
        // Every check in this class strips spaces before calling this.
        return PatternUtils_aar.isMobileNo(phoneNum);
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }


    @Override
    public void setYanzhengmaBtnState(boolean enabled, String message) {
        sengYanzhengma.setEnabled(enabled);
        sengYanzhengma.setText(message);
    }

    @Override
    public String getPhoneNum() {
        // Returns the raw text, spaces included, unlike the local checks, which strip spaces
        // first.
        return phoneEditText.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return yanzhengmaEditText.getText().toString();
    }

    @Override
    public void hideSoftInputMode() {
        // Does nothing once the toolbar back button has set isClickTopBack, or when Utils reports
        // that no keyboard is shown.
        if (Utils.isKeyboardShown(getContext())&&isClickTopBack==false) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(phoneEditText, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void changeFocus2SmsCodeEditext() {
        // Moving focus to the code field makes the phone field lose focus, which fires its focus
        // listener and can show the empty-number or wrong-number toast.
        yanzhengmaEditText.requestFocus();
        phoneEditText.clearFocus();
    }

    @Override
    public void showNoAllowBindDialog() {
        // The dialog cannot be closed by touching outside it or by back; its only button dismisses
        // it and finishes the activity. It is kept in baseErrorDialog so dismissNoAllowBindDialog
        // can close it.
        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(getActivity())
                .setTitle(R.string.title_cannot_bind)
                .setContent(R.string.cannot_bind_max_size)
                .setPositiveButton(R.string.text_iknow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseErrorDialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create();
        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
    }

    @Override
    public void dismissNoAllowBindDialog() {
        // Does nothing when no dialog was ever created or it is no longer showing.
        if(baseErrorDialog!=null&&baseErrorDialog.isShowing()){
            baseErrorDialog.dismiss();
        }
    }
}
