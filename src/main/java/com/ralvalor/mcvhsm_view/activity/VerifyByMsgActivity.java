/*
 * Runs the screen where the user types a code sent by SMS to a mobile number; the number and an
 * operation name arrive as intent extras. Tapping retry asks the repository to send a code, starts
 * a 60-second countdown that disables retry, and opens the keyboard. A successful send may replace
 * the shown number. When the code field reports completed input, doNext checks connectivity and,
 * for REINIT, verifies the code and then runs init with the returned info; showViewAfterReInit
 * maps the final code to a success dialog, network dialog, retype prompt or toast. The timer field
 * is shared between startTimer, cancelTimer and onDestroy.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalor.mcinitvhsm.net.bean.VerifyCodeInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.domain.DialogRepository;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.NetUtils;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;
import com.ralvalor.safekeyservice.vhsm.view.VerificationAction;
import com.ralvalor.safekeyservice.vhsm.view.VerificationCodeEditText;

import io.reactivex.functions.Consumer;

public class VerifyByMsgActivity extends BaseActivity {

    /**
     * Intent extra keys read in initData. Callers should pass these constants rather than retyping
     * the strings.
     */
    public static String MOBILE = "MOBLIE";
    public static String OPERATE = "OPERATE";

    //短信验证码操作使用的常量
    public static final String REINIT = "reinit";
    /**
     * Possible values of the OPERATE extra, which doNext compares with equals.
     */
    public static final String DEVICE_CHANGE = "deviceChange";
    public static final String UNLOCK = "unlock";
    public static final String RESETPIN = "resetpin";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_layout_verify_by_msg);
        initViews();
        initData();
        // Built from the cached context rather than this activity. It is created after initData,
        // which is fine because initData only registers listeners that use it later on tap.
        netRespositoryASync = new NetRespositoryASync(ContextCache.getContext());
    }

    private void initViews(){
        tv_tip = findViewById(R.id.tv_tip);
        tv_send_code = findViewById(R.id.tv_send_code);
        tv_code_tip = findViewById(R.id.tv_code_tip);
        tv_retry = findViewById(R.id.tv_retry);
        mobile_tip = findViewById(R.id.mobile_tip);
        et_verify_code = findViewById(R.id.et_verify_code);
    }

    private void initData(){
        mobile = getIntent().getStringExtra(MOBILE);
        operate = getIntent().getStringExtra(OPERATE);

        tv_tip.setText(R.string.mc_verify_mobile_by_code);
        showMobile(mobile);
        // The retype tip stays hidden until showViewAfterReInit receives -27 or -28.
        tv_code_tip.setVisibility(View.INVISIBLE);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        String mobileTip = getString(R.string.mc_mobile_not_use);
        // Colours from just after the first full-width question mark to the end. If the text has
        // no such mark, indexOf returns -1, the start becomes 0 and the whole tip is coloured.
        SpannableStringBuilder builder = getSpaString(mobileTip, mobileTip.indexOf("？")+1, mobileTip.length());
        mobile_tip.setText(builder);
        mobile_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModifyMobileDialog();
            }
        });

        // Emptying the field hides the retype tip again. Completed input hides the keyboard and
        // submits the code with the operation and current mobile.
        et_verify_code.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    tv_code_tip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                hideKeyBoard();
                doNext(operate, s.toString(), mobile);
            }
        });
    }

    /**
     * Countdown length in seconds; startTimer multiplies it by 1000 for CountDownTimer.
     */
    private int TIME = 60;
    private CountDownTimer timer;

    private TextView tv_tip;
    private TextView tv_send_code;
    private TextView tv_code_tip;

    private VerificationCodeEditText et_verify_code;
    private TextView tv_retry;
    private TextView mobile_tip;

    private String mobile;
    private String operate;

    /**
     * Also stores the number, so a later send result can replace the one from the intent.
     */
    private void showMobile(String mobile){
        this.mobile = mobile;
        // mask the middle four digits
        String text = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        tv_send_code.setText(getString(R.string.mc_code_to_mobile, text));
    }

    private NetRespositoryASync netRespositoryASync;

    /**
     * Connectivity and an already showing dialog are checked before the operation, so neither case
     * shows a loading dialog.
     */
    private void doNext(String operate, String code, String mobile){
        if(!NetUtils.isNetworkConnected(VerifyByMsgActivity.this)){
            DialogRepository.showNetErrorDialog(VerifyByMsgActivity.this);
            return;
        }
        if (isShowDialog()) return;
        if(operate.equals(RESETPIN)){

        } else if(operate.equals(UNLOCK)){

        } else if(operate.equals(REINIT)){
            showLoadingDialog(R.string.mc_dev_init_loading);
            // Only REINIT sends a request from here: the code is verified, the init names the
            // person the server answered for it, and the result is handled in showViewAfterReInit.
            netRespositoryASync.verifyCode(mobile, code, new Consumer<Pair<Integer, VerifyCodeInfo>>() {
                @Override
                public void accept(Pair<Integer, VerifyCodeInfo> verifyResult) throws Exception {
                    // A non-zero verify result goes straight to the same handler as an init
                    // result, so both failures are shown the same way. init runs only with info
                    // from a successful verify.
                    if (verifyResult.first != 0) {
                        showViewAfterReInit(verifyResult.first);
                        return;
                    }
                    netRespositoryASync.init(verifyResult.second, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) throws Exception {
                            showViewAfterReInit(result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Closes the loading dialog shown in doNext. On -27 or -28 it clears the field and shows the
     * tip so the user can type the code again. Unknown codes are formatted into the toast text.
     */
    public void showViewAfterReInit(int result){
        finishLoadingDialog();
        if(result == 0){
            showOperateSuccessDialog(R.string.mc_reinit_by_code_success);
        } else if( result == -10005){
            DialogRepository.showNetErrorDialog(VerifyByMsgActivity.this);
        } else if(result == -27
                || result == -28){
            et_verify_code.setText("");
            tv_code_tip.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, getString(R.string.mc_todo_error, result), Toast.LENGTH_SHORT).show();
        }
    }

    private void showOperateSuccessDialog(int message){
        String tip = getString(message);
        // Colours the text from the first '1' to the last '1' inclusive. For '1' at indexes 5 and
        // 12, the span covers 5 to 13, with the end exclusive.
        SpannableStringBuilder builder = getSpaString(tip, tip.indexOf("1"), tip.lastIndexOf("1")+1);
        MyCustomDialog dialog = new MyCustomDialog.Builder(this)
                .setSpannableMessage(builder)
                .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Closing the success dialog also finishes this screen, and the dialog
                        // cannot be cancelled any other way.
                        finish();
                    }
                }).setTextCenterHorizontal(true).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private SpannableStringBuilder getSpaString(String s, int start, int end){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mc_single_btn_normal));
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span uncoloured.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void showModifyMobileDialog(){
        MyCustomDialog dialog = new MyCustomDialog.Builder(this)
                .setMessage(R.string.mc_modify_mobile)
                .setPositiveButton(R.string.mc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setTextCenterHorizontal(true).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void sendCode(){
        if(!NetUtils.isNetworkConnected(VerifyByMsgActivity.this)){
            DialogRepository.showNetErrorDialog(VerifyByMsgActivity.this);
            return;
        }
        // The request is asynchronous. The lines after it run at once, so the countdown starts and
        // retry is disabled whether or not the send succeeds.
        netRespositoryASync.getMobileAndCode(new Consumer<Pair<Integer, String>>() {
            @Override
            public void accept(Pair<Integer, String> result) throws Exception {
                showViewAfterSendCode(result.first, result.second);
            }
        });

        tv_code_tip.setVisibility(View.INVISIBLE);
        startTimer();
        showKeyBoard();
    }

    private void startTimer(){
        showTimeLeftView(TIME);

        // Ticks once a second for TIME*1000 ms. Each tick truncates the remaining milliseconds, so
        // 59500 ms shows 59.
        timer = new CountDownTimer(TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The last tick, with 1000 ms or less left, ends the countdown early and
                // re-enables retry without waiting for onFinish.
                if(millisUntilFinished > 1000){
                    showTimeLeftView(millisUntilFinished/1000);
                } else {
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                cancelTimer();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so ticks do not keep updating views of a destroyed activity.
        if(timer != null){
            timer.cancel();
        }
        super.onDestroy();
    }

    private void cancelTimer(){
        // Before the first send there is no timer, so nothing changes.
        if(timer == null){
            return;
        }
        timer.cancel();
        showReSendView();
    }

    /**
     * Disables retry and shows the remaining seconds in its text and colour, until showReSendView
     * restores it.
     */
    private void showTimeLeftView(long time){
        tv_retry.setEnabled(false);
        String left = getString(R.string.mc_time_left, time);
        tv_retry.setTextColor(getResources().getColor(R.color.mc_cardId_color));
        tv_retry.setText(left);
    }

    private void showReSendView(){
        tv_retry.setEnabled(true);
        tv_retry.setTextColor(getResources().getColor(R.color.mc_vhsm_text_color));
        tv_retry.setText(R.string.mc_re_send);
    }

    /**
     * On 0, the returned number replaces the one shown. On -32 or -34, a notify dialog closes this
     * screen when confirmed. -10005 shows the network dialog and any other code shows an
     * ErrorMatcher toast.
     */
    public void showViewAfterSendCode(int result, String mobile){
        if(result == 0){
            showMobile(mobile);
        } else if( result == -10005){
            DialogRepository.showNetErrorDialog(VerifyByMsgActivity.this);
        } else if(result == -32 || result == -34){
            String tip = getString(R.string.mc_device_is_invalid);
            DialogRepository.showNotifyDialog(this, tip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VerifyByMsgActivity.this.finish();
                    VHSMMainActivity mainActivity = new VHSMMainActivity();
                    mainActivity.finish();
                }
            });
        } else {
            Toast.makeText(this, ErrorMatcher.getErrorMsg(result), Toast.LENGTH_SHORT).show();
        }
    }

    private void showKeyBoard(){
        // Runs 300 ms later on the decor view's message queue, then focuses the field, puts the
        // cursor after any existing text and toggles the soft keyboard.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_verify_code.requestFocus();
                et_verify_code.setSelection(et_verify_code.getText().length());
                et_verify_code.toggleSoftInput(et_verify_code.getContext());
            }
        }, 300);
    }
    private void hideKeyBoard(){
        // Calls the same toggle as showKeyBoard.
        et_verify_code.toggleSoftInput(et_verify_code.getContext());
    }
}
