/*
 * Runs a screen where the user enters a phone number and an SMS code, then hands the send-code,
 * bind and skip actions to the command from getCommand(). The bind button is enabled only when the
 * number is valid and the code is not empty. Listeners share state through fields: isMobile is set
 * when the phone field loses focus and is read when the code changes, and yanhengma holds the code
 * with its spaces removed. whichEdit records the last field touched, so the keyboard's layout pass
 * can focus that field again. onCreated must create handler before toggleInput registers the
 * layout listener that posts to it.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IBindingIdentifyCommand;
import com.ralvalor.scservice.presenter.ui.IBindingIdentifyVu;
import com.ralvalor.scservice.utils.PatternUtils;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.binding_identify_activity)
public class BindingIdentifyView extends ActivityView<IBindingIdentifyCommand> implements IBindingIdentifyVu {

    @BindView(R.id.binding_identify_activity_editext_phonennum)
    EditText phoneEditText;
    @BindView(R.id.binding_identify_activity_editext_yanzhengma)
    EditText yanzhengmaEditText;
    @BindView(R.id.binding_identify_activity_send_yanzhengma_btn)
    Button sengYanzhengma;//发送验证按钮
    @BindView(R.id.binding_identify_activity_button)
    Button bindingBtn;//绑定按钮
    private String phoneNum;

    private boolean isMobile;

    private String yanhengma;
    @BindView(R.id.binding_identify_activity_button_left)
    Button doNotBindingBtn;//不激活按钮
    private BaseErrorDialog baseErrorDialog;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.scroll_view)ScrollView scrollView;
    private Handler handler;

    @Override
    protected int getTitleRes() {
        return R.string.jihuo_title;
    }

    @Override
    protected int getToolbarType() {
        return 2;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The Handler uses the looper of the thread that calls onCreated, and the layout listener
        // later posts the scroll to it. It must exist before toggleInput runs.
        handler = new Handler();
        toggleInput();
    }

    private void toggleInput(){
        // Bind starts disabled. afterTextChanged and the phone field's focus loss enable it, and
        // only with a non-empty code and a valid number.
        bindingBtn.setEnabled(false);

        // Both touch listeners return false, so the touch still reaches the EditText for normal
        // focus and cursor handling. They only record which field to focus again after the next
        // keyboard layout.
        yanzhengmaEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 2;
                return false;
            }
        });
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                whichEdit = 1;
                return false;
            }
        });
        // Treats the keyboard as shown when the visible frame is under 80% of the root height. For
        // example, 1100 visible pixels on a 1920-pixel root gives about 0.57, so it counts as
        // shown. This runs on every global layout, so the scroll can repeat while the keyboard
        // stays open.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = r.bottom - r.top;

                        int rootInvisibleHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                        double radio = (double) screenHeight / rootInvisibleHeight;

                        boolean visible = radio < 0.8 ? true :false;
                        if (visible){
                            // The thread only posts to handler, so the scroll and refocus run on
                            // the handler's looper as a later message, not inside the current
                            // layout callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // fullScroll with FOCUS_DOWN can move focus to the
                                            // bottom-most focusable view. The field recorded in
                                            // whichEdit is therefore focused again right after.
                                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            if (whichEdit == 1)
                                                phoneEditText.requestFocus();
                                            else
                                                yanzhengmaEditText.requestFocus();
                                        }
                                    });

                                }
                            }).start();
                        }
                    }
                }
        );
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validates only on focus loss. An empty or invalid number disables bind and shows
                // a toast; a valid one enables bind when the code is non-empty.
                if (!hasFocus){
                    phoneNum = phoneEditText.getText().toString();
                    // isMobile is cached at focus loss and reused by afterTextChanged. It reflects
                    // the number as of the last time the field lost focus, not edits made since.
                    isMobile = isMobileNo(phoneNum);
                    if (phoneNum == null || phoneNum.equals("")){
                        bindingBtn.setEnabled(false);
                        Toast.makeText(getActivity(), R.string.phonenum_can_not_be_empty,Toast.LENGTH_SHORT).show();
                    } else if (!isMobile){
                        bindingBtn.setEnabled(false);
                        Toast.makeText(getActivity(), R.string.wrong_ponenum,Toast.LENGTH_SHORT).show();//手机号码无效
                    } else {
                        // yanhengma stays null until the code field's text changes for the first
                        // time, so a valid number alone keeps bind disabled.
                        bindingBtn.setEnabled(yanhengma != null && yanhengma.length() > 0);
                    }
                }
            }
        });
        yanzhengmaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                yanhengma = yanzhengmaEditText.getText().toString();
                // Spaces are stripped before the length check, so "12 34" counts as four
                // characters and all-space input counts as empty. getSmsCode still returns the raw
                // text.
                yanhengma = yanhengma.replaceAll(" ","");//去除所有空格
                if (yanhengma.length() > 0 && isMobile) {//两个条件都满足才可用
                    bindingBtn.setEnabled(true);
                } else {
                    bindingBtn.setEnabled(false);
                }

            }
        });


        //激活按钮
        bindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the live text again because isMobile can be stale if the number was
                // edited and the field never lost focus.
                if (!isMobileNo(phoneEditText.getText().toString())) {
                    ToastCommon.makeText(getActivity(), R.string.wrong_ponenum);
                    return;
                }
                getCommand().binding();
            }
        });
        //发送验证码
        sengYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = phoneEditText.getText().toString();
                // Validity is tested first. An empty string then gets the empty-number toast, and
                // anything else gets the invalid-number toast.
                if (isMobileNo(phone)) {
                    getCommand().sendYanzhengmaRequest();
                } else if (phoneEditText.getText().toString().equals("")) {
                    ToastCommon.makeText(getActivity(), R.string.phonenum_can_not_be_empty);
                } else {
                    ToastCommon.makeText(getActivity(), R.string.wrong_ponenum);
                }
            }
        });

        doNotBindingBtn.setOnClickListener(new View.OnClickListener() {//不绑定按钮
            @Override
            public void onClick(View view) {
                getCommand().finishThis();//结束当前
            }
        });

    }

    /**
     * All three validation points go through this method, so the rule for a valid number is
     * whatever PatternUtils.isMobileNo decides.
     */
    private boolean isMobileNo(String phone) {
        return PatternUtils.isMobileNo(phone);
    }


    @Override
    public void setYanzhengmaBtnState(boolean binding, String text) {
        sengYanzhengma.setEnabled(binding);
        sengYanzhengma.setText(text);
    }

    @Override
    public String getPhoneNum() {
        return phoneEditText.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return yanzhengmaEditText.getText().toString();
    }

    @Override
    public void hideSolftInPut() {
        // getSystemService may return null, so hiding is skipped in that case. The decor view's
        // window token points the request at this activity's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void changeFocus2SmsCodeEditext() {
        // clearFocus fires the phone field's focus-loss listener, which validates the number and
        // updates isMobile before focus moves to the code field.
        phoneEditText.clearFocus();
        yanzhengmaEditText.requestFocus();
    }

    @Override
    public void showNoAllowBindDialog() {
        // A new dialog is built on each call and kept in the field so its own button can dismiss
        // it. With cancelable and touch-outside disabled, only that button closes it.
        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(getActivity())
                .setTitle(R.string.title_cannot_bind)
                .setContent(R.string.cannot_bind_max_size)
                .setPositiveButton(R.string.text_iknow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseErrorDialog.dismiss();
                    }
                }).create();
        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
    }

    /**
     * 1 selects the phone field and any other value selects the code field. It starts at 1, so the
     * phone field gets focus if nothing has been touched yet.
     */
    int whichEdit = 1;
}
