/*
 * Runs the screen where the user enters a phone number and an SMS code (the code is the text
 * getSmsCode reads back), checks both as they are typed, and passes the send-code and bind actions
 * to the command object. onCreated disables the bind button and then wires every listener in
 * toggleInput. Both text watchers re-check both fields, so setEnabled(true) is reached only when
 * the space-stripped number passes PatternUtils.isMobileNo and the code is six lowercase letters
 * or digits. A global layout listener treats the keyboard as open when the visible height falls
 * below 80% of the root height; it then scrolls to the bottom and gives focus back to the field
 * last touched, which whichEdit records. The command reads the input through getPhoneNum and
 * getSmsCode and drives the send button, focus, keyboard and no-bind dialog through the
 * IChangePhonenumVu methods.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IChangePhonenumCommand;
import com.ralvalor.scservice.presenter.ui.IChangePhonenumVu;
import com.ralvalor.scservice.utils.PatternUtils;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预留手机号界面View操作
 */
@ContentView(R.layout.change_phonenum_activity)
public class ChangePhonenumView extends ActivityView<IChangePhonenumCommand> implements IChangePhonenumVu {

    @BindView(R.id.change_phonenum_activity_editext_phonennum) EditText phoneEditText;
    @BindView(R.id.change_phonenum_activity_editext_yanzhengma) EditText yanzhengmaEditText;
    @BindView(R.id.change_phonenum_activity_send_yanzhengma_btn) TextView sengYanzhengma;
    @BindView(R.id.change_phonenum_activity_button) Button bindingBtn;
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.root_layout) RelativeLayout root_layout;
    /**
     * Handler() binds to the Looper of the thread that builds this view; the Timer callbacks and
     * the layout listener post their scrolls and focus changes through it.
     */
    Handler handler = new Handler();
    /**
     * Field the user touched last: 1 for the phone field, 2 for the code field; the keyboard
     * listener gives focus back to this field.
     */
    int whichEdit = 1;

    private BaseErrorDialog baseErrorDialog;

    @Override
    public void onResume() {
        super.onResume();
        // The TimerTask runs on the Timer's own thread after 500 ms, so the scroll it triggers is
        // posted through handler; cancel() ends that thread after one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneEditText, InputMethodManager.SHOW_FORCED);
                inputManager.showSoftInputFromInputMethod(phoneEditText.getWindowToken(), 0);
                showSiftInput();
                timer.cancel();
            }
        },500);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        init();
        // init must run first: the bind button starts disabled until the watchers find both fields
        // valid.
        toggleInput();
    }

    private void init() {
        bindingBtn.setEnabled(false);
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    protected void initToolbar() {

        super.initToolbar();
        title_tv.setText(R.string.setting_phonenum_title);

        // Closing the keyboard before finish() keeps it from staying open on the screen below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInputMode();
                getActivity().finish();
            }
        });
    }

    /**
     * 设置输入框焦点操作
     */
    private void toggleInput() {
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        phoneEditText.requestFocusFromTouch();
        // TYPE_CLASS_PHONE brings up the phone-number keypad for this field.
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        // Same delayed keyboard request as in onResume, but without the follow-up scroll.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneEditText, InputMethodManager.SHOW_FORCED);
                inputManager.showSoftInputFromInputMethod(phoneEditText.getWindowToken(), 0);
                timer.cancel();
            }
        },500);
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 1;
                // Returning false lets the EditText still handle the touch as usual; the listener
                // only records which field was used.
                return false;
            }
        });

        yanzhengmaEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 2;
                // Until it is touched, the code field keeps the input type set in its layout.
                yanzhengmaEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                return false;
            }
        });

        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r将存放整个屏幕中可见区域的大小，包括通知栏、statusBar、TitleBar等等。
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight;
                //获取可见区域高度
                screenHeight = r.bottom - r.top;
                //获取屏幕的高度
                int heightDiffrence = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //当可见高度和屏幕高度的比小于0.8时，我们仅当为软键盘已经被打开了（这个数字可能要根据情况调，总之要比1小）
                double visibilityPercent = screenHeight / ((double) heightDiffrence);
                // Example: root height 2000 and visible height 1500 gives 0.75, so the keyboard
                // counts as open; a visible height of 1900 gives 0.95 and nothing happens.
                boolean visible = visibilityPercent < 0.8;
                if (visible) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                    // After a layout change the focus could move elsewhere, so it
                                    // is put back on the field that whichEdit names.
                                    if(whichEdit == 1){
                                        phoneEditText.requestFocus();
                                    }else{
                                        yanzhengmaEditText.requestFocus();
                                    }

                                }
                            });
                        }
                    }).start();
                }
            }
        });

        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the number only when the phone field loses focus, for example when
                // changeFocus2SmsCodeEditext moves focus to the code field; a valid number leaves
                // the button state unchanged.
                if(!hasFocus){
                    String number = phoneEditText.getText().toString().replaceAll(" ", "");
                    if(number == null || number.equals("")){
                        bindingBtn.setEnabled(false);
                        Toast.makeText(getActivity(), R.string.phonenum_can_not_be_empty, Toast.LENGTH_SHORT).show();
                    }else if(!isMobileNo(number)){
                        bindingBtn.setEnabled(false);
                        Toast.makeText(getActivity(), R.string.wrong_ponenum, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        yanzhengmaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before checking, so "138 0000 0000" is checked as
                // "13800000000".
                String yanzhengma = yanzhengmaEditText.getText().toString().replaceAll(" ", "");
                String number = phoneEditText.getText().toString().replaceAll(" ", "");
                if(!isYanzhengmaOrNot(yanzhengma)){
                    bindingBtn.setEnabled(false);
                }else{
                    // If the code is valid but the number is not, the button keeps its current
                    // state; the phone watcher below is what disables it for a bad number.
                    if(!isMobileNo(number)){

                    }else{
                        bindingBtn.setEnabled(true);
                    }
                }
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = phoneEditText.getText().toString().replaceAll(" ", "");
                String yanzhengma = yanzhengmaEditText.getText().toString().replaceAll(" ", "");
                // Mirror of the code watcher: an invalid number disables the button, and it is
                // enabled only when the code is valid as well.
                if(!isMobileNo(number)){
                    bindingBtn.setEnabled(false);
                }else{
                    if(!isYanzhengmaOrNot(yanzhengma)){

                    }else{
                        bindingBtn.setEnabled(true);
                    }
                }
            }
        });

        bindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command reads the values it needs back through getPhoneNum and getSmsCode.
                getCommand().binding();
            }
        });

        sengYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenum = phoneEditText.getText().toString().replaceAll(" ", "");
                // The send-code request is made only for a valid number; otherwise the toast tells
                // an empty number apart from a badly formed one.
                if(isMobileNo(phonenum)){
                    getCommand().sendYanzhengmaRequest();
                }else{
                    if(TextUtils.isEmpty(phoneEditText.getText().toString().replaceAll(" ", ""))){
                        ToastCommon.makeText(getActivity(), R.string.phonenum_can_not_be_empty);
                    }else{
                        ToastCommon.makeText(getActivity(), R.string.wrong_ponenum);
                    }
                }
            }
        });
    }


    /**
     * Waits 300 ms so the keyboard has time to resize the window before the scroll to the bottom.
     */
    private void showSiftInput(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        },300);
    }


    /**
     * Empty input returns false at once; otherwise matches() needs the whole string to fit, so
     * "a1b2c3" passes while "A1B2C3" (uppercase) and "12345" (five characters) fail.
     */
    private boolean isYanzhengmaOrNot(String str){
        if(str.equals("")){
            return false;
        }else{
            Pattern p = Pattern.compile("[0-9a-z]{6}");
            Matcher m = p.matcher(str);
            return m.matches();
        }
    }

    /**
     * 校验手机号是否正确
     * @param phoneNo   手机号码
     * @return  true为正确
     */
    private boolean isMobileNo(String phoneNo) {
        return PatternUtils.isMobileNo(phoneNo);
    }

    @Override
    public void setYanzhengmaBtnState(boolean enabled, String secondString) {
        sengYanzhengma.setEnabled(enabled);
        sengYanzhengma.setText(secondString);
    }

    @Override
    public String getPhoneNum() {
        // Returns the raw text, spaces included; only the local checks strip spaces.
        return phoneEditText.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return yanzhengmaEditText.getText().toString();
    }

    @Override
    public void hideSoftInputMode() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制隐藏键盘
        inputMethodManager.showSoftInput(phoneEditText,InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }

    @Override
    public void changeFocus2SmsCodeEditext() {
        yanzhengmaEditText.requestFocus();
        // The code field asks for focus first, so the phone field's focus-loss check runs as focus
        // moves.
        phoneEditText.clearFocus();
    }

    @Override
    public void showNoAllowBindDialog() {
        // The dialog is kept in a field so that its own button and dismissNoAllowBindDialog can
        // close it later.
        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(getActivity())
                .setTitle(R.string.title_cannot_bind)
                .setContent(R.string.cannot_bind_max_size)
                .setPositiveButton(R.string.text_iknow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseErrorDialog.dismiss();
                    }
                })
                .create();
        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
    }

    @Override
    public void dismissNoAllowBindDialog() {
        // Does nothing if the dialog was never built or is already closed, so it is fine to call
        // at any time.
        if(null != baseErrorDialog && baseErrorDialog.isShowing()){
            baseErrorDialog.dismiss();
        }
    }
}
