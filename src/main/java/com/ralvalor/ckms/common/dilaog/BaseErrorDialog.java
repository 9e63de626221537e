/*
 * Error dialog whose builder collects a title, content and one button, then fills the shared
 * common dialog layout with them. The button takes a View listener, which is adapted to a dialog
 * listener; the negative button is hidden and no icon is set.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralvalor.ckms.common.R;

/**
 * 错误提示对话框：标题、内容和一个按钮
 */
public class BaseErrorDialog extends Dialog {

    public BaseErrorDialog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class BaseErrorBuilder {
        private Context context;
        private String title;
        private String content;
        private String positiveButtonText;
        private View.OnClickListener positiveButtonClickListener;

        public BaseErrorBuilder(Context context) {
            this.context = context;
        }

        public BaseErrorBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BaseErrorBuilder setTitle(int title) {
            // The resource overloads resolve strings at call time through the builder's context.
            this.title = context.getString(title);
            return this;
        }

        public BaseErrorBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BaseErrorBuilder setContent(int content) {
            this.content = context.getString(content);
            return this;
        }

        public BaseErrorBuilder setPositiveButton(int text, View.OnClickListener listener) {
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public BaseErrorDialog create() {
            BaseErrorDialog dialog = new BaseErrorDialog(context);
            // Null negative text hides that button; with no listener set, wrap returns null and a
            // click on the button does nothing.
            CommonDialogViews.fill(dialog, 0, title, content, null, null,
                    positiveButtonText, CommonDialogViews.wrap(positiveButtonClickListener));
            return dialog;
        }
    }
}
