/*
 * Bottom dialog built from its own list layout with three rows: two rows show caller text and run
 * caller View listeners, and the third dismisses the dialog. create sets the content, binds the
 * rows and pins the window to the bottom at full width.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralvalor.ckms.common.R;

/**
 * 底部列表对话框：修改、解绑、取消三项
 */
public class ListDiaolog extends Dialog {

    public ListDiaolog(Context context) {
        super(context, R.style.CmDialog);
    }

    public static class Builder {
        private Context context;
        private String changeInfo;
        private String unBindInfo;
        private View.OnClickListener changeInfoListener;
        private View.OnClickListener unBindListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChangeInfo(String changeInfo) {
            this.changeInfo = changeInfo;
            return this;
        }

        public Builder setUnBindInfo(String unBindInfo) {
            this.unBindInfo = unBindInfo;
            return this;
        }

        public Builder setChangeInfoListener(View.OnClickListener listener) {
            this.changeInfoListener = listener;
            return this;
        }

        public Builder setUnBindListener(View.OnClickListener listener) {
            this.unBindListener = listener;
            return this;
        }

        public ListDiaolog create() {
            final ListDiaolog dialog = new ListDiaolog(context);
            dialog.setContentView(R.layout.cm_dialog_list);
            TextView change = dialog.findViewById(R.id.cm_list_change);
            TextView unbind = dialog.findViewById(R.id.cm_list_unbind);
            TextView cancel = dialog.findViewById(R.id.cm_list_cancel);
            // Unset text leaves an empty row, unlike the common dialogs, which hide null fields.
            change.setText(changeInfo);
            unbind.setText(unBindInfo);
            // A click on these rows leaves the dialog open unless the listener dismisses it.
            change.setOnClickListener(changeInfoListener);
            unbind.setOnClickListener(unBindListener);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The window is adjusted only when present; MATCH_PARENT width with WRAP_CONTENT
            // height makes the sheet span the screen and fit its rows.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
