/*
 * Shows a countdown while a comparison runs and tells the host activity when time runs out. A
 * TimerRunnable ticks once a second on MyHandler, posting the remaining seconds as
 * UPDATE_TIME_LEFT messages that the handler turns into view updates. After the last tick it sends
 * UPDATE_FINAL, which the handler routes through setFinal to the host's FinalListener. Hiding the
 * fragment stops the countdown, and showing it again restarts it from the full duration.
 */
package com.ralvalor.chipunlock.presenter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ralvalor.chipunlock.presenter.command.CompareLoadingCommand;
import com.ralvalor.chipunlock.presenter.command.TypeCommand;
import com.ralvalor.chipunlock.presenter.ui.CompareLoadingVu;
import com.ralvalor.chipunlock.presenter.view.CompareLoadingView;
import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.ckms.common.util.WeakReferenceHandler;

import java.lang.ref.WeakReference;

public class CompareLoadingFragment extends BasePresenterFragment<CompareLoadingCommand, CompareLoadingVu>
        implements CompareLoadingCommand {

    /**
     * Host activity callback fired once the countdown has passed zero.
     */
    public interface FinalListener {
        void setFinal();
    }

    /**
     * Created in onViewCreated; startTimerRunnable posts to it, so it must exist before any timer
     * starts.
     */
    private MyHandler myHandler = null;

    /**
     * Countdown length in seconds; startTimerRunnable resets it to 90 when isUnlockBind is true
     * and to 40 otherwise.
     */
    private int totalTime = 40;
    /**
     * Current tick chain, replaced on each restart; a running tick reposts whatever this field
     * holds.
     */
    private TimerRunnable timerRunnable = null;

    private static final int UPDATE_TIME_LEFT = 100;
    private static final int UPDATE_FINAL = 101;

    static class MyHandler extends WeakReferenceHandler<CompareLoadingFragment> {

        public MyHandler(CompareLoadingFragment compareLoadingFragment) {
            super(compareLoadingFragment);
        }

        @Override
        protected void handleMessage(CompareLoadingFragment reference, Message msg) {
            // Any message other than UPDATE_TIME_LEFT, in practice UPDATE_FINAL, is treated as the
            // end of the countdown.
            if (msg.what == UPDATE_TIME_LEFT) {
                // msg.obj holds the Integer boxed by obtainMessage, unboxed here for the view.
                reference.getVu().updateTime((int) msg.obj);
            } else {
                reference.setFinal();
            }
        }
    }

    static class TimerRunnable implements Runnable {
        /**
         * Set by stopTimer; the next run then does nothing and posts nothing, which ends the
         * chain.
         */
        private boolean isStop = false;
        private int total;
        /**
         * Weak, so a queued runnable does not hold the fragment; run returns quietly once it has
         * been cleared.
         */
        private final WeakReference<CompareLoadingFragment> reference;

        public TimerRunnable(int total, CompareLoadingFragment fragment) {
            this.total = total;
            reference = new WeakReference<>(fragment);
        }

        public void setFlag(boolean flag) {
            this.isStop = flag;
        }

        @Override
        public void run() {
            CompareLoadingFragment fragment = reference.get();
            if (!isStop && fragment != null) {
                // Trace with total 40: it sends 40, drops to 39 and reposts after a second,
                // continuing until it sends 0, drops to -1 and sends UPDATE_FINAL instead. That
                // gives 41 updates from 40 down to 0, with the final message about 40 seconds
                // after the start.
                fragment.myHandler.obtainMessage(UPDATE_TIME_LEFT, total).sendToTarget();
                total -= 1;
                if (total >= 0) {
                    // Reposts the fragment's current timerRunnable field, which may not be this
                    // same instance.
                    fragment.myHandler.postDelayed(fragment.timerRunnable, 1000);
                } else {
                    fragment.myHandler.obtainMessage(UPDATE_FINAL).sendToTarget();
                }
            }
        }
    }


    @Override
    protected Class<? extends CompareLoadingVu> getVuClass() {
        return CompareLoadingView.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must be in place before startTimerRunnable posts to it.
        myHandler = new MyHandler(this);
        startTimerRunnable();
    }

    @Override
    public boolean isBindIdentify() {
        if (getActivity() != null && getActivity() instanceof TypeCommand) {
            return ((TypeCommand) getActivity()).isBindIdentify();
        }
        return false;
    }

    @Override
    public boolean isUnlock() {
        if (getActivity() != null && getActivity() instanceof TypeCommand) {
            return ((TypeCommand) getActivity()).isUnlock();
        }
        return false;
    }

    @Override
    public boolean isUnlockBind() {
        if (getActivity() != null && getActivity() instanceof TypeCommand) {
            return ((TypeCommand) getActivity()).isUnlockBind();
        }
        return false;
    }

    private void startTimerRunnable() {
        if (getActivity() != null) {
            // getCommand() returns this fragment, so the duration depends on the host's
            // TypeCommand answer and is false, giving 40, without one.
            if (getCommand().isUnlockBind()) {
                totalTime = 90;
            } else {
                totalTime = 40;
            }
            // Sets the view up for the full duration and shows it at once; the first tick then
            // repeats that same value.
            getVu().initProgress(totalTime);

            getVu().updateTime(totalTime);
            timerRunnable = new TimerRunnable(totalTime, this);
            // Posted without delay, so the first tick runs right away rather than a second later.
            myHandler.post(timerRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the ticking; showing again restarts at full length, not where the countdown
        // left off.
        if (hidden) {
            stopTimer();
        } else {
            startTimerRunnable();
        }
    }

    private void stopTimer() {
        if (timerRunnable != null) {
            timerRunnable.setFlag(true);
            // Drops only queued time updates; an already queued UPDATE_FINAL stays, and a delayed
            // repost still runs but exits on the flag.
            myHandler.removeMessages(UPDATE_TIME_LEFT);
        }
    }

    private void setFinal() {
        // Does nothing when the host does not implement FinalListener.
        if (getActivity() != null && getActivity() instanceof FinalListener) {
            ((FinalListener) getActivity()).setFinal();
        }
    }

    @Override
    protected CompareLoadingCommand getCommand() {
        return this;
    }
}
