/*
 * Builds a PIN entry dialog that cannot be cancelled, through a builder that wires the layout's
 * views and buttons into the dialog's fields before showing it. The callback is read when a button
 * is clicked, so it can be set after show returns; until then OK does nothing and Cancel only
 * dismisses.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;

/**
 * Asks for the VHSM PIN. OK hands the typed PIN to the callback; the dialog stays open until the
 * caller dismisses it, so a wrong PIN can be shown with setWarnText.
 */
public class VerifyPinDialog extends Dialog {
    private CallBack callBack;
    private EditText et_pin;
    private TextView tv_warn;

    private VerifyPinDialog(Context context) {
        super(context, R.style.MCDialog);
    }

    /**
     * @param title the title, or null for the default one
     */
    public static Builder create(Context context, String title) {
        return new Builder(context, title);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Usable only after show, because the builder is what fills tv_warn.
     */
    public void setWarnText(String text) {
        tv_warn.setText(text);
        // Null or empty text hides the warning view, so clearing the warning also removes the
        // space it took up.
        tv_warn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private Context context;
        private String title;

        Builder(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        public VerifyPinDialog show() {
            final VerifyPinDialog dialog = new VerifyPinDialog(context);
            dialog.setContentView(R.layout.mc_dialog_verify_pin);
            // Neither the Back key nor a touch outside can close the dialog; only the button
            // handlers or the caller can.
            dialog.setCancelable(false);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            // A null title keeps whatever text the layout gives the title view.
            if (title != null) {
                tv_title.setText(title);
            }
            dialog.et_pin = dialog.findViewById(R.id.et_pin);
            dialog.tv_warn = dialog.findViewById(R.id.tv_warn);
            Button btn_positive = dialog.findViewById(R.id.btn_positive);
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.callBack != null) {
                        // The PIN is passed exactly as typed, empty included; any check is left to
                        // the callback.
                        dialog.callBack.okCallBack(dialog.et_pin.getText().toString());
                    }
                }
            });
            Button btn_negative = dialog.findViewById(R.id.btn_negative);
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback set, Cancel leaves dismissing to the callback, as OK does.
                    if (dialog.callBack != null) {
                        dialog.callBack.cancelCallBack();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
    }

    public interface CallBack {
        void okCallBack(String pin);

        void cancelCallBack();
    }
}
