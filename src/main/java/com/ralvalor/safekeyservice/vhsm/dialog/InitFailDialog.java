/*
 * Shows an initialisation-failure message with a three-second countdown and a single
 * cancel-and-return button. startTimer ticks once a second on a java.util.Timer and hops to the UI
 * thread through the Activity context. Each tick rewrites the message with the remaining seconds;
 * at zero the dialog is dismissed and the TimeInter callback is called. The timer field is shared
 * between the task and cancelTimer, and onStop cancels it.
 */
package com.ralvalor.safekeyservice.vhsm.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;

import java.util.Timer;
import java.util.TimerTask;

public class InitFailDialog extends SafeHelperCommonDialog {

    private DialogInterface.OnClickListener positiveButtonClickListener;
    private TextView tv_content;

    private int time;
    private Timer timer;
    /**
     * Must be an Activity, because the timer task casts it to post work onto the UI thread.
     */
    private Context context;

    public InitFailDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sh_dialog_init_fail;
    }

    @Override
    public void initView() {
        tv_content = findViewById(R.id.tv_content);
        // The text starts at 3, matching the count that startTimer sets.
        tv_content.setText(getSpannableStringBuilder(3));

        Button btn_positive = findViewById(R.id.btn_positive);
        btn_positive.setText(R.string.sh_cancel_and_return);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing else, so any dismissal is up to the listener.
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(InitFailDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void setPositiveButton(DialogInterface.OnClickListener positiveButtonClickListener) {
        this.positiveButtonClickListener = positiveButtonClickListener;
    }

    private TimeInter timeInter;

    public interface TimeInter {
        void timeOut();
    }

    public void setTimeInter(TimeInter timeInter) {
        this.timeInter = timeInter;
    }

    public void startTimer() {
        // Reset on each start, so calling startTimer again restarts the count from 3 and drops the
        // previous timer.
        time = 3;
        cancelTimer();
        final Timer current = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued by a timer that has since been cancelled or replaced is
                        // ignored, so an old task cannot decrement the new count.
                        if (timer != current) {
                            return;
                        }
                        // Ticks at 1s, 2s and 3s show 2, 1 and 0. At 0 the timer is cancelled, the
                        // dialog is dismissed and timeOut fires once.
                        time--;
                        tv_content.setText(getSpannableStringBuilder(time));
                        if (time <= 0) {
                            cancelTimer();
                            dismiss();
                            if (timeInter != null) {
                                timeInter.timeOut();
                            }
                        }
                    }
                });
            }
        };
        timer = current;
        // The first tick comes after one second, then one every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelTimer();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private SpannableStringBuilder getSpannableStringBuilder(int time) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.sh_init_fail_3, time));
        // Colours the fixed character range [11, 13) red, whatever the formatted text is.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
