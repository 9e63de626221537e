/*
 * Takes an identity string from the user and sends it, together with the device id, to
 * BusinessRespAsync.getImeisAndVerify. The result appears in a dialog that cannot be cancelled, or
 * as a toast when the code is -34. The OK button is enabled only while the field has text, and the
 * activity closes only after the success dialog's button is pressed.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.net.BusinessRespAsync;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.view.MyCustomDialog;

import io.reactivex.functions.Consumer;

/**
 * Description: 适配老vhsm的界面
 */

public class ForAdaptOldVhsmActivity extends BaseActivity {
    //绑定信息
    private EditText editIdentify = null;
    //操作按钮
    private Button btnOk = null;
    /**
     * Created in initView, which onCreate calls before the OK button can be tapped.
     */
    private BusinessRespAsync businessRespAsync;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mc_activity_for_adapt_old_vhsm);

        initView();
    }

    private void initView() {
        // 设置标题栏
        initToolbar(true, R.string.mc_for_adapt_old_vhsm_title);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOkClick();
            }
        });
        editIdentify = (EditText) findViewById(R.id.edit_identify);
        editIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the field disables the button again at once.
                if (s == null || s.length() == 0) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        businessRespAsync = new BusinessRespAsync();
    }

    private void btnOkClick() {
        String identify = editIdentify.getText().toString();
        // This check still runs when the button is clicked, even though the button is disabled
        // while the field is empty.
        if (TextUtils.isEmpty(identify)) {
            Toast.makeText(this, R.string.mc_bind_id, Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog stays up until the verify callback closes it.
        showLoadingDialog(R.string.mc_verify_identify_loading);
        //获取 imeis 并 校验
        businessRespAsync.getImeisAndVerify(FuncUtils.getDevId(this), identify, new Consumer<Integer>() {
            @Override
            public void accept(Integer it) throws Exception {
                finishLoadingDialog();
                // 0 shows the success dialog, -34 only shows a toast, and any other code shows the
                // failure dialog.
                if (it == 0) {
                    showLockedDialog(R.string.mc_verify_identity_success);
                    //校验身份成功
                } else if (it == -34) {
                    //IMIES 不在系统内
                    Toast.makeText(ForAdaptOldVhsmActivity.this, R.string.mc_identity_not_in_system, Toast.LENGTH_SHORT).show();
                } else {
                    //其他情况提示校验失败
                    showLockedDialog(R.string.mc_verify_identity_fail);
                }
            }
        });
    }

    private void showLockedDialog(final int strRes) {

        MyCustomDialog myCustomDialog = new MyCustomDialog.Builder(this)
                .setMessage(strRes)
                .setPositiveButton(R.string.mc_submit_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The resource id the dialog was built with decides whether confirming it
                        // finishes the activity; confirming the failure dialog only dismisses it.
                        if (strRes == R.string.mc_verify_identity_success) {
                            finish();
                        }
                    }
                }).create();

        // The dialog is blocked from being cancelled by back or by an outside touch, so its
        // positive button is the only way to close it.
        myCustomDialog.setCancelable(false);
        myCustomDialog.setCanceledOnTouchOutside(false);
        myCustomDialog.show();
    }

}
