/*
 * A one-button prompt dialog built through its nested Builder. The setters collect an optional
 * icon resource, a title, and the positive button's text and listener. create passes these to
 * CommonDialogViews.fill, with null for the unused slots between the title and the positive
 * button. show is create followed by Dialog.show, and it returns the dialog it showed.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvalor.ckms.common.R;

/**
 * 提示对话框：标题（可带图标）和一个按钮
 */
public class RememberPinDialog extends Dialog {

    public RememberPinDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private Context context;
        private int iconRes;
        private String title;
        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;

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

        /**
         * Sets the icon and the title together; iconRes stays 0 when only setTitle is used.
         */
        public Builder setTitleWithDrawable(int drawable, int title) {
            this.iconRes = drawable;
            this.title = context.getString(title);
            return this;
        }

        /**
         * The text is resolved from its string resource right away, so the Builder's context must
         * be usable at this point.
         */
        public Builder setPositiveButton(int text, OnClickListener listener) {
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public RememberPinDialog create() {
            RememberPinDialog dialog = new RememberPinDialog(context);
            CommonDialogViews.fill(dialog, iconRes, title, null,
                    null, null, positiveButtonText, positiveButtonClickListener);
            return dialog;
        }

        public RememberPinDialog show() {
            RememberPinDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
