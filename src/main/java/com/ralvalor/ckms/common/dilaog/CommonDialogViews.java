/*
 * Fills a dialog with the shared common layout: it looks up the icon, title, message and two
 * buttons, shows or hides each from the given values, and wires each button to an optional dialog
 * listener. wrap adapts a View listener for builders that take one. The builders in this package
 * call fill from create.
 */
package com.ralvalor.ckms.common.dilaog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.ckms.common.R;

/**
 * 通用对话框布局（图标、标题、内容、两个按钮）的填充，未设置的部分隐藏
 */
class CommonDialogViews {

    static void fill(final Dialog dialog, int iconRes, CharSequence title, CharSequence message,
                     CharSequence negativeText, final DialogInterface.OnClickListener negativeListener,
                     CharSequence positiveText, final DialogInterface.OnClickListener positiveListener) {
        // Must run before the findViewById calls, which search the content view set here.
        dialog.setContentView(R.layout.cm_dialog_common);
        ImageView icon = dialog.findViewById(R.id.cm_dialog_icon);
        TextView titleView = dialog.findViewById(R.id.cm_dialog_title);
        TextView messageView = dialog.findViewById(R.id.cm_dialog_message);
        Button negative = dialog.findViewById(R.id.cm_dialog_negative);
        Button positive = dialog.findViewById(R.id.cm_dialog_positive);
        // Icon 0 means no icon, and visibility stays as the layout declares.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        show(titleView, title);
        show(messageView, message);
        show(negative, negativeText);
        show(positive, positiveText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the click a no-op, and the dialog is not dismissed in
                // either case.
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The wrapped listener receives a null View, so it must not use its argument.
                listener.onClick(null);
            }
        };
    }

    private static void show(TextView view, CharSequence text) {
        // Null hides the view with GONE so it takes no space; an empty string still shows it.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
