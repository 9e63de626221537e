/*
 * A dialog configured by a builder. Builder collects the plain or styled message, the button
 * labels with their listeners and the alignment flag, and create() hands itself to a new dialog.
 * getLayoutId and onCreate both read the builder, so it must be set before the dialog is first
 * shown. The base onCreate inflates the layout chosen by getLayoutId, which depends on whether a
 * negative label is present, and then this onCreate fills in the views.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;

public class MyCustomDialog extends SafeHelperCommonDialog {
    /**
     * Set only through create(); null until then.
     */
    private Builder builder;

    public MyCustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is touched only when some text was supplied; otherwise the layout's own
        // text stays.
        if (builder.message != null || builder.msgStyle != null) {
            TextView tv_content = findViewById(R.id.tv_content);
            // The layout's centring is the default; only a false flag switches to left gravity.
            if (!builder.centerHorizontal) {
                tv_content.setGravity(Gravity.LEFT);
            }
            if(builder.message!=  null) {
                tv_content.setText(builder.message);
            }
            // Applied after the plain message, so the styled message wins when both are set.
            if(builder.msgStyle != null) {
                tv_content.setText(builder.msgStyle);
            }
        }

        if (builder.positiveButtonText != null) {
            Button btn = findViewById(R.id.btn_positive);
            btn.setText(builder.positiveButtonText);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called with BUTTON_POSITIVE; without a listener the tap does nothing.
                    if (builder.positiveButtonClickListener != null) {
                        builder.positiveButtonClickListener.onClick(MyCustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }

        // The negative button is wired only when its label is set, which is also what selects the
        // two-button layout.
        if (builder.negativeButtonText != null) {
            Button btn = findViewById(R.id.btn_negative);
            btn.setText(builder.negativeButtonText);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.negativeButtonClickListener.onClick(MyCustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getLayoutId() {
        // An empty or null negative label picks the single-button layout. For example, a builder
        // with only setPositiveButton gets sh_new_dialog_with_singlebtn.
        if (TextUtils.isEmpty(builder.negativeButtonText)) {
            return R.layout.sh_new_dialog_with_singlebtn;
        }

        return R.layout.sh_new_dialog;
    }

    public static class Builder {
        private Context context;
        private SpannableStringBuilder  msgStyle;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private boolean centerHorizontal = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSpannableMessage(SpannableStringBuilder message) {
            this.msgStyle = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource-id overloads resolve the string at once, using the builder's context.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener clickListener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = clickListener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener  clickListener) {
            this.positiveButtonText = context.getString(textId);
            this.positiveButtonClickListener = clickListener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener  clickListener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = clickListener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener  clickListener) {
            this.negativeButtonText = context.getString(textId);
            this.negativeButtonClickListener = clickListener;
            return this;
        }

        public Builder setTextCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder, so changes made to the builder before the
         * dialog is first shown still take effect.
         */
        public MyCustomDialog create() {
            MyCustomDialog dialog = new MyCustomDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
