/*
 * Builder collects strings that are resolved from resource ids as soon as each setter is called.
 * create() then fills the shared common layout and hides any title, message or button whose text
 * was never set. Button clicks are forwarded to DialogInterface-style callbacks together with the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Closing the dialog is left to those callbacks.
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
 * 标题、内容和一到两个按钮的对话框；按钮不自动关闭对话框
 */
public class MyCustomDialog extends Dialog {

    /**
     * Only applies the theme; the content view is set later by Builder.create().
     */
    public MyCustomDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * This OnClickListener is DialogInterface.OnClickListener, inherited through Dialog, not
         * View.OnClickListener.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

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

        public Builder setNegativeButton(int text, OnClickListener listener) {
            this.negativeText = context.getString(text);
            this.negativeListener = listener;
            return this;
        }

        public MyCustomDialog create() {
            // Each create() call makes a new dialog from the current builder fields, so one
            // builder can produce several dialogs.
            final MyCustomDialog dialog = new MyCustomDialog(context);
            dialog.setContentView(R.layout.cm_dialog_common);
            show((TextView) dialog.findViewById(R.id.cm_dialog_title), title);
            show((TextView) dialog.findViewById(R.id.cm_dialog_message), message);
            Button positive = dialog.findViewById(R.id.cm_dialog_positive);
            Button negative = dialog.findViewById(R.id.cm_dialog_negative);
            show(positive, positiveText);
            show(negative, negativeText);
            // The listener fields are read from the builder at click time, so calling
            // setPositiveButton after create() changes what an existing dialog's button does.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return dialog;
        }

        /**
         * Only null hides the view; any non-null text leaves it visible.
         */
        private static void show(TextView view, String text) {
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }
}
