/*
 * Dialog with no title that shows a message, an optional icon and two buttons through the shared
 * layout filler. Strings are resolved from resource ids when they are set, and show creates and
 * shows the dialog in one call.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvalor.ckms.common.R;

/**
 * 无标题的对话框：内容（可带图标）和两个按钮
 */
public class ContentWithTwoBtnsDialog extends Dialog {

    public ContentWithTwoBtnsDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private Context context;
        /**
         * Stays 0 unless an icon is given, which leaves the icon unset.
         */
        private int iconRes;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * Sets the icon and the message together; a later setMessage replaces the message but
         * keeps the icon.
         */
        public Builder setsetMessageWithDrawable(int drawable, int message) {
            this.iconRes = drawable;
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            this.negativeButtonText = context.getString(text);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public ContentWithTwoBtnsDialog create() {
            ContentWithTwoBtnsDialog dialog = new ContentWithTwoBtnsDialog(context);
            // A null title hides the title view, and a button whose text was never set is hidden.
            CommonDialogViews.fill(dialog, iconRes, null, message,
                    negativeButtonText, negativeButtonClickListener,
                    positiveButtonText, positiveButtonClickListener);
            return dialog;
        }

        public ContentWithTwoBtnsDialog show() {
            // Returns the shown dialog so the caller can dismiss it later.
            ContentWithTwoBtnsDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
