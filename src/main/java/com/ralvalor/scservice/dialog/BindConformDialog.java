/*
 * Builds a confirmation dialog from a Builder that collects a title, a message and two button
 * labels with listeners, then in create() inflates the layout, binds its views into the Builder's
 * annotated fields and copies the stored values into them. Each listener is wrapped so it receives
 * the dialog itself and the matching BUTTON_POSITIVE or BUTTON_NEGATIVE code. The back key and
 * outside touches are blocked, so closing is left to the listeners or the caller.
 */
package com.ralvalor.scservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.scservice.R;

public class BindConformDialog extends Dialog {

    public BindConformDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
         * Dialog, so callbacks receive the dialog and a button code.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        /**
         * Filled by ButterKnife.bind inside create() and null before that; they are
         * package-private so the binding class can assign them.
         */
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.btn_negative)
        Button btn_negative;
        @BindView(R.id.btn_positive)
        Button btn_positive;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Yes button text and listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // The int overloads resolve the string at once with context.getString, so an invalid
            // id throws here, not at create().
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the No button text and listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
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

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public BindConformDialog create() {
            final BindConformDialog bindIdentifyDialog = new BindConformDialog(context);
            bindIdentifyDialog.setContentView(R.layout.dialog_bind_conform);
            // Binding must follow setContentView, since the views are looked up in the dialog's
            // inflated layout.
            ButterKnife.bind(this, bindIdentifyDialog);

            // Values never set stay null, and setText(null) shows an empty view.
            tv_title.setText(title);
            tv_content.setText(message);
            btn_negative.setText(negativeButtonText);
            btn_positive.setText(positiveButtonText);

            // Without a listener the button gets no click handler, so tapping it does nothing and
            // the dialog stays open.
            if (positiveButtonClickListener != null){
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is passed so the listener can dismiss it; the wrapper itself
                        // never dismisses.
                        positiveButtonClickListener.onClick(bindIdentifyDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (negativeButtonClickListener != null){
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        negativeButtonClickListener.onClick(bindIdentifyDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            bindIdentifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for a back press with a zero repeat count consumes it, so
                    // back cannot close the dialog; other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
            // Together with the key listener, this leaves closing to the button listeners or the
            // caller.
            bindIdentifyDialog.setCanceledOnTouchOutside(false);

            return bindIdentifyDialog;
        }

    }
}
