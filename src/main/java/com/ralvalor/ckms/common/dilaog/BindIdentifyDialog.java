/*
 * Confirmation dialog whose builder collects a title, a message, and a negative and a positive
 * button, each with a dialog click listener, and hands them to the shared layout filler. Any text
 * left unset hides its view. A click only calls the given listener, so a listener that should
 * close the dialog must dismiss it itself.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvalor.ckms.common.R;

/**
 * 两个按钮的确认对话框（标题、内容、取消、确定）；按钮不自动关闭对话框
 */
public class BindIdentifyDialog extends Dialog {

    public BindIdentifyDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * This OnClickListener is the DialogInterface one inherited through Dialog, and it
         * receives the dialog and the button constant.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            // Resolves the resource and then delegates, so both overloads store values the same
            // way.
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public BindIdentifyDialog create() {
            BindIdentifyDialog dialog = new BindIdentifyDialog(context);
            // Icon 0 leaves the icon unset. The negative arguments come first to match fill's
            // parameter order; swapping them would put each label on the other button.
            CommonDialogViews.fill(dialog, 0, title, message,
                    negativeButtonText, negativeButtonClickListener,
                    positiveButtonText, positiveButtonClickListener);
            return dialog;
        }
    }
}
