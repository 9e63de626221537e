/*
 * Builds a one-button PIN error dialog whose text is a formatted string with the remaining count
 * inserted. The first make only builds the dialog and leaves showing it to the caller. The second
 * also blocks back-key cancelling, shows the dialog at once, and runs the caller's listener after
 * dismissing.
 */
package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.scservice.R;

/**
 * PIN 码错误提示：显示剩余的尝试次数，点击确定关闭
 */
public class ErrorPinDialog extends Dialog {

    public ErrorPinDialog(Context context) {
        super(context, R.style.CmDialog);
        setContentView(R.layout.dialog_error_pin);
        // Touches outside the dialog do not close it, but the back key still can unless
        // setCancelable(false) is also called, as the listener variant of make does.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 创建对话框，确定按钮关闭对话框
     *
     * @param count 剩余尝试次数
     */
    public static ErrorPinDialog make(Context context, String count) {
        final ErrorPinDialog dialog = new ErrorPinDialog(context);
        // setCount and setPositiveListener look up views, so they only work after the
        // constructor's setContentView has run.
        dialog.setCount(count);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 创建并显示对话框，确定按钮关闭对话框后交给 listener 处理
     *
     * @param count 剩余尝试次数
     */
    public static ErrorPinDialog make(Context context, String count, final View.OnClickListener listener) {
        final ErrorPinDialog dialog = new ErrorPinDialog(context);
        dialog.setCount(count);
        dialog.setCancelable(false);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener is allowed; in that case the click just dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    private void setCount(String count) {
        TextView content = findViewById(R.id.error_pin_content);
        // The count is passed as the format argument of pin_error_residue_count, so a value such
        // as "2" is inserted as text.
        content.setText(getContext().getString(R.string.pin_error_residue_count, count));
    }

    private void setPositiveListener(View.OnClickListener listener) {
        Button ok = findViewById(R.id.error_pin_ok);
        ok.setOnClickListener(listener);
    }
}
