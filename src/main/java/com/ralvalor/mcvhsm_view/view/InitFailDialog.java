/*
 * Shows an initialization failure message with a three-second countdown. onCreate fills the text
 * for 3 and wires the single button to the setPositiveButton listener. startTimer counts down once
 * a second on a Timer thread and hops to the UI thread to redraw. At zero it cancels the timer,
 * dismisses the dialog and calls TimeInter.timeOut. onStop also cancels the countdown.
 */
package com.ralvalor.mcvhsm_view.view;

import android.app.Activity;
import android.app.Dialog;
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

import com.ralvalor.mcvhsm_view.R;

import java.util.Timer;
import java.util.TimerTask;

public class InitFailDialog extends Dialog {
    private TextView tv_content;
    private DialogInterface.OnClickListener positiveButtonClickListener;
    private TimeInter timeInter;
    public interface TimeInter{
        void timeOut();
    }
    private Timer timer;
    private int time;
    private Context context;
    private InitFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores the context, which the countdown casts to Activity, so it must
     * be an Activity.
     */
    public InitFailDialog(Context context) {
        super(context, R.style.MCDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_dialog_init_fail);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getSpannableStringBuilder(3));
        ((Button)findViewById(R.id.btn_positive)).setText(R.string.mc_cancel_and_return);
        findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveButtonClickListener != null){
                    // -1 is the value of DialogInterface.BUTTON_POSITIVE.
                    positiveButtonClickListener.onClick(InitFailDialog.this,-1);
                }
            }
        });
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener){
        this.positiveButtonClickListener = listener;
    }

    public void setTimeInter(TimeInter timeInter) {
        this.timeInter = timeInter;
    }

    /**
     * Resets the count to 3 and cancels any running timer first, so calling it again restarts the
     * count. The first tick comes after 1000 ms, then one each second: 3 becomes 2, then 1, then
     * 0, and the dialog closes on the third tick. Ticks write to tv_content, which onCreate
     * assigns.
     */
    public void startTimer(){
        time = 3;
        cancelTimer();
        final Timer current = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already posted to the UI thread can arrive after cancelTimer or a
                        // restart. Comparing against the timer that made it drops such stale
                        // ticks, so they cannot decrement a new count.
                        if (timer != current){
                            return;
                        }
                        time--;
                        tv_content.setText(getSpannableStringBuilder(time));
                        if (time <= 0){
                            cancelTimer();
                            dismiss();
                            if (timeInter != null){
                                timeInter.timeOut();
                            }
                        }
                    }
                });


            }
        };
        timer = current;
        timer.schedule(timerTask,1000,1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelTimer();
    }

    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Formats mc_init_fail_3 with the seconds left and colors characters 11 and 12 red, since the
     * end index 13 is exclusive.
     */
    private SpannableStringBuilder getSpannableStringBuilder(int time){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.mc_init_fail_3,time));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),11,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
