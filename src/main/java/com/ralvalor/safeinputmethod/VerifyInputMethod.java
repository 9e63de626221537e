/*
 * A bottom-anchored dialog that collects a PIN through a SafeEditText and reports the outcome as a
 * code to an OnVerifyListener. It reports -1 on cancel or on the close button, and 0 when input is
 * finished with 6 to 16 characters. The layout is inflated in the constructor, but the views are
 * only looked up in onCreate, so the view fields stay null until the dialog is created.
 */
package com.ralvalor.safeinputmethod;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VerifyInputMethod extends AlertDialog implements View.OnClickListener, SafeEditText.OnClickDoneListener {

    protected OnVerifyListener mOnVerifyListener = null;

    protected ViewGroup mLayout;

    protected SafeEditText mPasswordView;
    protected TextView mErrorTips;
    public VerifyInputMethod(Context context) {
        super(context);
        // Inflated with no parent; it is attached later by setContentView in onCreate.
        mLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_verify_safe_passwd, null);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        findViewById(R.id.verify_safe_passwd_close_btn).setOnClickListener(this);
        mErrorTips = (TextView) findViewById(R.id.verify_safe_passwd_error_tips);
        mPasswordView = (SafeEditText) findViewById(R.id.verify_safe_passwd_input);
        mPasswordView.setOnInputChangeListener(new SafeEditText.OnInputChangeListener() {
            @Override
            public void OnInputChange(String text) {
                // Any edit wipes a stale length error.
                mErrorTips.setText("");
            }
        });
        mPasswordView.setOnClickDoneListener(this);
    }

    /**
     * The listener hears -1 before the dialog's own cancel runs.
     */
    public void cancel(){
        if (mOnVerifyListener != null) {
            mOnVerifyListener.onVerifyDone(-1);
        }
        super.cancel();
    }

    public void dismissTipsDialog(){
        dismiss();
    }

    public interface OnVerifyListener{
        void onVerifyDone(int retCode);
    }

    public void setOnVerifyListener(OnVerifyListener listener){
        mOnVerifyListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reports -1 but does not dismiss the dialog itself.
        if(v.getId() == R.id.verify_safe_passwd_close_btn){
            if (mOnVerifyListener != null) {
                mOnVerifyListener.onVerifyDone(-1);
            }
        }
    }

    protected String getInputPin(){
        // Relies on mPasswordView, which is set only in onCreate.
        return mPasswordView.getSafeText().toString();
    }

    @Override
    public void OnClickDone() {
        String pin = mPasswordView.getSafeText().toString();

        // For example, 5 characters are rejected and cleared, 16 are accepted and 17 are rejected.
        // An accepted PIN reports 0 without passing the text on.
        if(pin.length()< 6){
            mErrorTips.setText("密码长度至少6位");
            mPasswordView.clearSafeText();
        } else if(pin.length() > 16){
            mErrorTips.setText("密码长度不能大于16位");
            mPasswordView.clearSafeText();
        }  else {
            if (mOnVerifyListener != null) {
                mOnVerifyListener.onVerifyDone(0);
            }
        }
    }
}
