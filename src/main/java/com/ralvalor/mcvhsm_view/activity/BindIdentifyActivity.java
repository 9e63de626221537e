/*
 * Collects a person's name, phone, identity number and unit name, confirms them in a dialog and
 * registers them through NetRespositoryASync. Clicking the button runs showSubmitDialog, which
 * requires name and phone and a phone that passes FuncUtils.isPhone. Only the dialog's positive
 * button calls submit, which validates again, checks the identity number if one is given, checks
 * the network and then sends a PersonInfo. The integer status from the callback decides whether
 * the screen closes or an error is shown.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalor.mcinitvhsm.net.bean.PersonInfo;
import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.ErrorMatcher;
import com.ralvalor.mcvhsm_view.domain.DialogRepository;
import com.ralvalor.mcvhsm_view.net.NetRespositoryASync;
import com.ralvalor.mcvhsm_view.utils.ContextCache;
import com.ralvalor.mcvhsm_view.utils.FuncUtils;
import com.ralvalor.mcvhsm_view.utils.NetUtils;

import io.reactivex.functions.Consumer;

public class BindIdentifyActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the phone number to prefill.
     */
    public static String TAG_PHONE= "tag_phone";

    private EditText et_name;
    private EditText et_phone;
    private EditText et_ip;
    private EditText et_union;
    private Button btn_operate;
    private String phone;
    private NetRespositoryASync netRespositoryASync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_layout_bind_identity);
        initView();
    }

    private void initView(){
        initToolbar(true,R.string.mc_regist_apply);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_ip = findViewById(R.id.et_ip);
        et_union = findViewById(R.id.et_union);
        btn_operate = findViewById(R.id.btn_operate);

        // Without the extra this is null, and setText then leaves the field empty.
        phone = getIntent().getStringExtra(TAG_PHONE);
        et_phone.setText(phone);

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });
        // Built with the cached application context rather than this activity.
        netRespositoryASync = new NetRespositoryASync(ContextCache.getContext());
    }

    private void showSubmitDialog() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String identityCard = et_ip.getText().toString();
        String unionName = et_union.getText().toString();
        if (TextUtils.isEmpty(name) ){
            // The string literal names the missing field inside the shared format string.
            Toast.makeText(this,getString(R.string.mc_name_and_phone_null,"姓名"),Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone) ){
            Toast.makeText(this,getString(R.string.mc_name_and_phone_null,"手机号"),Toast.LENGTH_SHORT).show();
            return;
        }
        if(!(FuncUtils.isPhone(phone))){
            Toast.makeText(this,getString(R.string.mc_phone_invalid),Toast.LENGTH_SHORT).show();
            return;
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener onPositiveBtnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit();
            }
        };

        // mc_bind_submit takes five arguments, and phone fills both the second and the fifth.
        String submitStr = getString(R.string.mc_bind_submit,name,phone,identityCard,unionName,phone);
        DialogRepository.showTextCenterHorizontalTwoBtnDialog
                (this, submitStr, onClickListener, onPositiveBtnListener);

    }

    private void submit(){
        // Fields are read again at confirmation time rather than taken from the values shown in
        // the dialog.
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String identityCard = et_ip.getText().toString();
        String unionName = et_union.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)){
            Toast.makeText(this,getString(R.string.mc_name_and_phone_null),Toast.LENGTH_SHORT).show();
            return;
        }

        // The identity number is optional; when given, isIdentifier returns "yes" if it is valid,
        // and anything else is shown as the toast text.
        if(!(TextUtils.isEmpty(identityCard))) {
            String identifier = FuncUtils.isIdentifier(identityCard);
            if(!(identifier.equals("yes"))){
                Toast.makeText(this,identifier,Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!NetUtils.isNetworkConnected(this)){
            showNetErrorDialog();
            return;
        }

        // Returns while the loading dialog is showing, so a repeated tap does not send a second
        // request.
        if (isShowDialog()){
            return;
        }

        PersonInfo personInfo = new PersonInfo();
        personInfo.name = name;
        personInfo.identity = identityCard;
        personInfo.mobile = phone;
        personInfo.deptName = unionName;
        netRespositoryASync.registPersonInfo(personInfo, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The loading dialog is dismissed first, whatever the status.
                finishLoadingDialog();
                // 0 closes the screen, -10005 shows the network-error dialog, -33 shows the
                // already-registered toast, and any other code is turned into text by
                // ErrorMatcher.
                if (integer == 0){
                    finish();
                }else if (integer == -10005){
                    showNetErrorDialog();
                }else if(integer == -33){
                    Toast.makeText(BindIdentifyActivity.this,R.string.mc_dev_reg_already_exist,
                            Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BindIdentifyActivity.this, ErrorMatcher
                            .getErrorMsg(integer), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
