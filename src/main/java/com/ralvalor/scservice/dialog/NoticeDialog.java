/*
 * Builds a title, message and single-button dialog on the shared common layout with the negative
 * button always hidden. Title, message and button text are set directly, without visibility
 * checks, so any value that was never set appears as empty text rather than hiding its view.
 */
package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.scservice.R;

/**
 * 提示对话框：标题、内容和一个按钮；按钮不自动关闭对话框
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // Resolved immediately through the builder's context, so a bad resource id throws here
            // rather than in create().
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            this.positiveText = context.getString(text);
            this.positiveListener = listener;
            return this;
        }

        public NoticeDialog create() {
            // Each create() call yields a separate dialog built from the builder's current fields.
            final NoticeDialog dialog = new NoticeDialog(context);
            dialog.setContentView(R.layout.cm_dialog_common);
            ((TextView) dialog.findViewById(R.id.cm_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.cm_dialog_message)).setText(message);
            dialog.findViewById(R.id.cm_dialog_negative).setVisibility(View.GONE);
            Button positive = dialog.findViewById(R.id.cm_dialog_positive);
            positive.setText(positiveText);
            // positiveListener is read from the builder when the button is clicked, so a later
            // setPositiveButton also affects dialogs that were already created.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
