/*
 * Builds message dialogs with one or two buttons. The Builder gathers the message, button labels
 * and listeners. create then picks a layout by whether a negative label was given, fills in the
 * message and wires each button that has a label. The dialog is returned laid out but not shown.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;

public class MyCustomDialog extends Dialog {

    public MyCustomDialog(Context context) {
        super(context);
    }

    private MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private SpannableStringBuilder msgStyle;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * The default true keeps the layout's own gravity, and false switches the message to left
         * alignment.
         */
        private boolean centerHorizontal = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes precedence over setMessage when both are given, since create applies it last.
         */
        public Builder setSpannableMessage(SpannableStringBuilder spannableMessage) {
            this.msgStyle = spannableMessage;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolved through the context at once, so message must be a string resource id.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTextCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        /**
         * Each call builds a new MCDialog-themed dialog from the builder's current values.
         */
        public MyCustomDialog create() {
            // instantiate the dialog with the custom Theme
            final MyCustomDialog dialog = new MyCustomDialog(context, R.style.MCDialog);
            // A null or empty negative label selects the single-button layout, and any other label
            // selects the two-button layout.
            if (TextUtils.isEmpty(negativeButtonText)) {
                dialog.setContentView(R.layout.mc_new_dialog_with_singlebtn);
            } else {
                dialog.setContentView(R.layout.mc_new_dialog);
            }
            // set the dialog message
            if (message != null || msgStyle != null) {
                TextView tv_message = (TextView) dialog.findViewById(R.id.tv_content);
                if (!centerHorizontal) {
                    tv_message.setGravity(Gravity.LEFT);
                }

                if (message != null)
                    tv_message.setText(message);

                if (msgStyle != null) {
                    tv_message.setText(msgStyle);
                }
            }
            // set the confirm button
            if (positiveButtonText != null) {
                Button btn_positive = (Button) dialog.findViewById(R.id.btn_positive);
                btn_positive.setText(positiveButtonText);
                // The listeners read the builder fields when clicked, not when create runs, so
                // changing a listener on the builder later still affects this dialog. A click does
                // not dismiss the dialog; the listener must do that.
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                            // BUTTON_NEGATIVE, which let one listener tell the buttons apart.
                            positiveButtonClickListener.onClick(dialog, -1);
                        }
                    }
                });
            }
            // set the cancel button
            if (negativeButtonText != null) {
                Button btn_negative = (Button) dialog.findViewById(R.id.btn_negative);
                btn_negative.setText(negativeButtonText);
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, -2);
                    }
                });
            }
            return dialog;
        }

    }
}
