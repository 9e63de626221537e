/*
 * Builds a dialog with a title, a message and one or two buttons. The Builder stores texts, labels
 * and listeners. create chooses a layout by whether a negative label was set, fills in the title
 * and message, and wires each button that has both a label and a listener. The dialog is returned
 * laid out but not shown.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;

public class TitleAndContentDialog extends Dialog {
    /**
     * Public, so callers can pass their own theme, while the Builder always uses MCDialog.
     */
    public TitleAndContentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private String message = null;
        private String title = null;
        private String positiveButtonText = null;
        private String negativeButtonText = null;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * These view fields are overwritten on every create call and point at the views of the
         * last dialog built.
         */
        Button btn_negative;
        Button btn_positive;
        TextView tv_title;
        TextView tv_content;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         *  设置确定按钮的text和监听
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The int overloads resolve a string resource id through the context right away.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * 设置取消按钮的text和监听
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        // 设置dilog的提示信息内容
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }


        // 设置dilog的title
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * 创建自定义的提示弹窗
         */
        public TitleAndContentDialog create() {
            final TitleAndContentDialog titleAndContentDialog= new TitleAndContentDialog(context,
                    R.style.MCDialog);
            // A null negative label picks mc_force_update_dailog and anything else picks
            // mc_update_dailog. An empty but non-null label still gets the two-button layout.
            if (negativeButtonText != null) {
                titleAndContentDialog.setContentView(R.layout.mc_update_dailog);
            }  else {
                titleAndContentDialog.setContentView(R.layout.mc_force_update_dailog);
            }

            if (title != null) {
                tv_title = (TextView) titleAndContentDialog.findViewById(R.id.tv_title);
                tv_title.setText(title);
            }

            // The message is written whenever the context is non-null, so without setMessage the
            // layout's message text is replaced by empty text.
            if (context != null) {
                tv_content = (TextView) titleAndContentDialog.findViewById(R.id.tv_content);
                tv_content.setText(message);
            }

            // set the confirm button
            if (positiveButtonText != null && positiveButtonClickListener !=null) {
                btn_positive = (Button) titleAndContentDialog.findViewById(R.id.btn_positive);
                btn_positive.setText(positiveButtonText);
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, and both listeners read the
                        // builder fields at click time rather than at create time.
                        positiveButtonClickListener.onClick(titleAndContentDialog, -1);
                    }
                });
            }

            // set the cancel button
            if (negativeButtonText != null && negativeButtonClickListener !=null) {
                btn_negative = (Button) titleAndContentDialog.findViewById(R.id.btn_negative);
                btn_negative.setText(negativeButtonText);
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(titleAndContentDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            return titleAndContentDialog;
        }
    }
}
