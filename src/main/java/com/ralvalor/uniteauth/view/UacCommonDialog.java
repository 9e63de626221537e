/*
 * Shows a fixed-width message dialog in one of three layouts chosen by type. Each layout has a
 * title, summary text and confirm button, and the two-button layouts add a cancel button. The
 * constructor inflates the layout, sizes the window and looks up the child views; callers then
 * fill in text and click listeners through the setters before showing it. The type fixed in the
 * constructor later decides whether the cancel-button setters do anything.
 */
package com.ralvalor.uniteauth.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvalor.uniteauth.R;

public class UacCommonDialog extends Dialog {

    private static final int DEFAULT_STYLE = R.style.UacDialog;
    /**
     * Width in dp, converted to pixels with the screen density in the constructor.
     */
    private static final int DEFAULT_WIDTH = 280;

    /**仅有一个按钮*/
    public static final int SINGLE_BUTTON = 1;

    /**有两个按钮*/
    public static final int TWO_BUTTON = 2;

    /**有两个按钮，并且需要指纹验证*/
    public static final int TWO_BUTTON_WITH_FINGERPRINT = 3;

    /**
     * Inflated layout for the chosen type; every view lookup in initView reads from it.
     */
    private View dialogContentView;

    /**dialog 类型*/
    private int dialogType = SINGLE_BUTTON;

    private TextView title,
                    summary,
                    confirmBtn,
                    cancelBtn;

    /**
     * Private, so callers only reach it through the public constructor with the default width and
     * style. An unknown dialogType returns before setContentView, which leaves no content view and
     * keeps dialogType at SINGLE_BUTTON.
     */
    private UacCommonDialog(Context context, int width, int theme, int dialogType) {
        super(context, theme);

        if (dialogType == SINGLE_BUTTON) {
            dialogContentView = LayoutInflater.from(context).inflate(R.layout.uac_common_dialog_single_button, null);
        } else if (dialogType == TWO_BUTTON) {
            dialogContentView = LayoutInflater.from(context).inflate(R.layout.uac_common_dialog_two_button, null);
        } else if (dialogType == TWO_BUTTON_WITH_FINGERPRINT) {
            dialogContentView = LayoutInflater.from(context).inflate(R.layout.uac_common_dialog_with_fingerprint, null);
        } else {
            return;
        }

        setContentView(dialogContentView);

        // 需要在设置xml成功之后才能赋值
        this.dialogType = dialogType;
        // 只有一个按钮时，点击弹窗以外的区域可以关闭
        setCanceledOnTouchOutside(dialogType == SINGLE_BUTTON);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            float density = context.getResources().getDisplayMetrics().density;

            // Rounds dp to pixels: 280 dp at density 2.75 gives 770 + 0.5, which is truncated to
            // 770 px.
            lp.width = (int) (width * density + 0.5F);
            dialogWindow.setAttributes(lp);
        }

        // Runs after the layout is inflated, because every setter below writes to the views it
        // finds.
        initView();
    }

    public UacCommonDialog(Activity activity, int dialogType) {
        this(activity, DEFAULT_WIDTH, DEFAULT_STYLE, dialogType);
    }


    private void initView() {
        title = (TextView) dialogContentView.findViewById(R.id.uac_dialog_title);
        summary = (TextView) dialogContentView.findViewById(R.id.uac_dialog_summary);
        cancelBtn = (TextView) dialogContentView.findViewById(R.id.uac_dialog_cancel);
        confirmBtn = (TextView) dialogContentView.findViewById(R.id.uac_dialog_confirm);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the layout's own title view rather than the
     * window title; the String overload does the same for plain strings.
     */
    @Override
    public void setTitle(int titleId) {
        this.title.setText(titleId);
    }

    public void setSummary(String summary) {
        this.summary.setText(summary);
    }

    public void setSummary(int summaryId) {
        this.summary.setText(summaryId);
    }

    /**
     * 设置取消按钮、文本、及点击事件
     * @param listener 点击事件
     */
    public void setCancelButton(View.OnClickListener listener) {
        // Single-button dialogs ignore cancel setup, so cancelBtn is never touched for that
        // layout.
        if (dialogType == SINGLE_BUTTON) {
            return;
        }

        this.cancelBtn.setOnClickListener(listener);
    }
    /**
     * 设置取消按钮、文本、及点击事件
     * @param text 取消按钮文本
     * @param listener 点击事件
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        if (dialogType == SINGLE_BUTTON) {
            return;
        }

        this.cancelBtn.setText(text);
        this.cancelBtn.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮、文本、及点击事件
     * @param textId 取消按钮文本
     * @param listener 点击事件
     */
    public void setCancelButton(int textId, View.OnClickListener listener) {
        if (dialogType == SINGLE_BUTTON) {
            return;
        }

        this.cancelBtn.setText(textId);
        this.cancelBtn.setOnClickListener(listener);
    }


    /**
     * 设置确定按钮、文本、及点击事件
     * @param listener 点击事件
     */
    public void setConfirmButton(View.OnClickListener listener) {
        // Only the listener changes, and the button keeps its layout text. The listener replaces
        // any earlier one and does not dismiss the dialog by itself, so closing is up to the
        // listener.
        this.confirmBtn.setOnClickListener(listener);
    }
    /**
     * 设置确定按钮、文本、及点击事件
     * @param text 确定按钮文本
     * @param listener 点击事件
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmBtn.setText(text);
        this.confirmBtn.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮、文本、及点击事件
     * @param textId 确定按钮文本
     * @param listener 点击事件
     */
    public void setConfirmButton(int textId, View.OnClickListener listener) {
        this.confirmBtn.setText(textId);
        this.confirmBtn.setOnClickListener(listener);
    }
}
