/*
 * Shows a progress bar and a Cancel button in a dialog that neither the back key nor an outside
 * touch can close. The caller drives the bar through updateProgress. Cancel dismisses the dialog
 * first and then calls the listener set with setOnClickListener.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralvalor.mcvhsm_view.R;

public class ProgressBarDialog extends Dialog {
    private ProgressBar progress_bar;
    private Context context;
    private View.OnClickListener onClickListener;
    private Button btn_positive;

    private ProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores the context and applies the non-cancelable settings.
     */
    public ProgressBarDialog(Context context) {
        super(context, R.style.MCDialog);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_dialog_progressbar);
        progress_bar = findViewById(R.id.progress_bar);
        btn_positive = findViewById(R.id.btn_positive);
        btn_positive.setText(R.string.mc_cancel);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressBarDialog.this.dismiss();
                if (onClickListener != null){
                    onClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * progress_bar is assigned in onCreate, so this only works once the dialog has been created,
     * e.g. after show.
     */
    public void updateProgress(int progress){
        progress_bar.setProgress(progress);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
