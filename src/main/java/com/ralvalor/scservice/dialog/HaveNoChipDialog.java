/*
 * Chooses the message text from the type code at construction time. On OK it dismisses the dialog,
 * exits through ActivityController for the removed or disconnected types, and then finishes the
 * host activity if the context is one. Type codes outside the declared constants fall back to the
 * no-chip message and never trigger the app-wide exit.
 */
package com.ralvalor.scservice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.scservice.R;

/**
 * 安全芯片不可用的提示：0 TF卡已拔出，1 未插入TF卡，2 未检测到安全芯片，3 蓝牙key已断开，4 贴膜卡已拔出。
 * 芯片被拔出或断开（0、3、4）时，确定后关闭应用内的界面；其他情况关闭当前界面。
 */
public class HaveNoChipDialog extends Dialog {

    public static final int TYPE_TF_CARD_OUT = 0;
    public static final int TYPE_NO_TF_CARD = 1;
    public static final int TYPE_NO_CHIP = 2;
    public static final int TYPE_IBKEY_DISCONNECTED = 3;
    public static final int TYPE_OVER_CARD_OUT = 4;

    /**
     * Kept so the click handler, which runs later, can decide whether to exit.
     */
    private final int type;

    public HaveNoChipDialog(final Context context, int type) {
        super(context, R.style.CmDialog);
        this.type = type;
        setContentView(R.layout.dialog_have_no_chip);
        TextView content = findViewById(R.id.have_no_chip_content);
        content.setText(getMessage(type));
        Button ok = findViewById(R.id.have_no_chip_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // For example, type 3 calls exit() and then still finishes the context activity,
                // while type 1 only finishes it.
                if (HaveNoChipDialog.this.type == TYPE_TF_CARD_OUT
                        || HaveNoChipDialog.this.type == TYPE_IBKEY_DISCONNECTED
                        || HaveNoChipDialog.this.type == TYPE_OVER_CARD_OUT) {
                    ActivityController.getInstance().exit();
                }
                // This step runs for every type. With a non-Activity context, for example the
                // application context, OK only dismisses the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    private static int getMessage(int type) {
        switch (type) {
            case TYPE_TF_CARD_OUT:
                return R.string.notification_tf_card_out_content;
            case TYPE_NO_TF_CARD:
                return R.string.have_no_tf_card;
            case TYPE_IBKEY_DISCONNECTED:
                return R.string.bluetooth_key_disconnected;
            case TYPE_OVER_CARD_OUT:
                return R.string.over_card_out_content;
            // Any value outside the five constants, such as 7, lands here and shows have_no_chip.
            case TYPE_NO_CHIP:
            default:
                return R.string.have_no_chip;
        }
    }
}
