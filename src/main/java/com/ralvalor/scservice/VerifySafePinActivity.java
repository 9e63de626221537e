/*
 * Entry screen that shows the PIN dialog only when the launching intent reports a successful
 * challenge verification in VerifyResult, and otherwise shows a short toast. The binder version
 * from the intent is passed to the dialog, and dismissing the dialog finishes this activity.
 */
package com.ralvalor.scservice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 接受挑战值验证结果、启动验证PIN窗口、通过PIN验证之后重置SDK
 */
public class VerifySafePinActivity extends AppCompatActivity {
    public static final String TAG_BINDER_VER = "binder_ver";
    private String binderVer = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        boolean verifyCitRet = false;
        if (getIntent() != null) {
            verifyCitRet = getIntent().getBooleanExtra("VerifyResult", false);
            // Returns null when the extra is absent, replacing the default of 1, and the dialog
            // then initialises no binder.
            binderVer = getIntent().getStringExtra(TAG_BINDER_VER);
        }
        // 显示验证PIN码的窗口
        if (verifyCitRet) {
            VerifyPinDialog pinDialog = new VerifyPinDialog(this, binderVer);
            pinDialog.setTitle("\u9a8c\u8bc1\u5b89\u5168\u82af\u7247PIN\u7801");
            pinDialog.show();
            pinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            Toast.makeText(this, "\u9a8c\u8bc1\u6311\u6218\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
