/*
 * Shows a modal dialog with one text field and a cancel and a confirm button. The input-type
 * constant picks which of two layouts is inflated, and the window width is fixed at 260dp. The
 * constructor inflates the layout, sizes the window and then binds the views in initView, which
 * installs default listeners. By default cancel dismisses the dialog, and confirm hands the
 * field's text to an InputCompleteCallback set later. The setters change the labels or replace
 * these default listeners. For the password type, the subtitle is prefilled with the nickname from
 * UserInfoUtil.
 */
package com.ralvalor.uniteauth.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.UserInfoUtil;

/**
 * 输入对话框
 *  - Android 对话框
 */
public class UacInputDialog extends Dialog {

    /**
     * Only an exact INPUT_PIN selects the pin layout. Any other value, not just INPUT_PASSWORD,
     * gets the user/password layout, but only INPUT_PASSWORD also sets the nickname subtitle.
     */
    public static final int INPUT_PIN = 0;
    public static final int INPUT_PASSWORD = 1;

    /** 对话框默认宽度 260dp */
    private static final int DEFAULT_WIDTH = 260;
    /** 对话框默认主题 */
    private static final int DEFAULT_STYLE = R.style.UacInputDialog;

    /** 输入类型 */
    private int inputContentType;

    /**
     * These views are assigned in initView during construction, so every setter below can rely on
     * them being non-null.
     */
    private TextView title;
    private TextView subtitle;
    private EditText summary;
    private TextView cancelBtn;
    private TextView confirmBtn;

    /** 输入完成回调 */
    private InputCompleteCallback inputCompleteCallback;

    public UacInputDialog(Activity activity, int inputContentType) {
        super(activity, DEFAULT_STYLE);

        this.inputContentType = inputContentType;

        // The layout is inflated with no parent, so the dialog window, not the XML root, decides
        // the final size.
        View rootView;
        if (inputContentType == INPUT_PIN) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.uac_input_pin_dialog, null);
        } else {
            rootView = LayoutInflater.from(activity).inflate(R.layout.uac_input_user_pwd_dialog, null);
        }
        setContentView(rootView);

        // getWindow may return null, and then the width from the theme is kept.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            float density = activity.getResources().getDisplayMetrics().density;
            // dp are converted to pixels and rounded to nearest. At density 2.625, 260 × 2.625 =
            // 682.5, plus 0.5 gives 683 px.
            params.width = (int) (DEFAULT_WIDTH * density + 0.5f);
            window.setAttributes(params);
        }

        initView(rootView);
    }

    private void initView(View rootView) {
        title = rootView.findViewById(R.id.uac_dialog_title);
        subtitle = rootView.findViewById(R.id.uac_dialog_subtitle);

        summary = rootView.findViewById(R.id.uac_dialog_summary);
        // Only afterTextChanged does work: the text is centred once the field holds at least one
        // character and returns to NO_GRAVITY when it is emptied again.
        summary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    summary.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    summary.setGravity(Gravity.NO_GRAVITY);
                }
            }
        });

        cancelBtn = rootView.findViewById(R.id.uac_dialog_cancel);
        confirmBtn = rootView.findViewById(R.id.uac_dialog_confirm);

        // This default dismiss-only behaviour is replaced by any setCancelButton overload.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Confirm does not dismiss the dialog. The callback receives the dialog so it can decide
        // whether to close it, for example after checking the input. With no callback set, a tap
        // does nothing.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != inputCompleteCallback) {
                    inputCompleteCallback.onComplete(UacInputDialog.this, summary.getText());
                }
            }
        });

        // The nickname is read once, at construction. A later setSubtitle call overrides it.
        if (inputContentType == INPUT_PASSWORD) {
            setSubtitle(UserInfoUtil.getInstance().getNickname());
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Overrides Dialog.setTitle(int) so the resource goes into the custom title view rather than
     * the window title. The String overload does the same for literal text.
     */
    @Override
    public void setTitle(@StringRes int textId) {
        title.setText(textId);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setSubtitle(@StringRes int textId) {
        subtitle.setText(textId);
    }

    /**
     * Returns a String snapshot, unlike the Editable that the confirm callback receives.
     */
    public String getInputContent() {
        return summary.getText().toString();
    }

    /**
     * Every setCancelButton overload replaces the default dismiss listener, so the new listener
     * must call dismiss itself if the dialog should close.
     */
    public void setCancelButton(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelBtn.setText(text);
        cancelBtn.setOnClickListener(listener);
    }

    public void setCancelButton(@StringRes int textId, View.OnClickListener listener) {
        cancelBtn.setText(textId);
        cancelBtn.setOnClickListener(listener);
    }

    /**
     * Replacing the confirm listener means inputCompleteCallback is no longer invoked on confirm.
     */
    public void setConfirmButton(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmBtn.setText(text);
        confirmBtn.setOnClickListener(listener);
    }

    public void setConfirmButton(@StringRes int textId, View.OnClickListener listener) {
        confirmBtn.setText(textId);
        confirmBtn.setOnClickListener(listener);
    }

    /**
     * May be set at any time before the confirm tap. Passing null turns confirm into a no-op.
     */
    public void setInputCompleteCallback(InputCompleteCallback inputCompleteCallback) {
        this.inputCompleteCallback = inputCompleteCallback;
    }

    /**
     * summary is the field's live text at the moment of the tap.
     */
    public interface InputCompleteCallback {
        void onComplete(UacInputDialog inputDialog, CharSequence summary);
    }
}
