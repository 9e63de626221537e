/*
 * Controls a loading indicator held in a given root view. Showing it makes the root visible and
 * starts the frame animation in its iv_add_key image. Dismissing it hides the root, stops the
 * animation and notifies an optional listener. dismissLoading keeps the indicator up for at least
 * dur milliseconds from the last show, posting a delayed MSG_DISMISS when called too early, and
 * showLoading cancels any such pending dismissal.
 */
package com.ralvalor.scservice.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ralvalor.ckms.common.util.WeakReferenceHandler;
import com.ralvalor.scservice.R;

public class LoadingView {
    private static final int MSG_DISMISS = 0;
    private View root = null;

    private ImageView iv_add_key = null;
    private DissmissListener dissmissListener = null;

    private long startTime = 0;
    /**
     * Minimum display time in milliseconds that dismissLoading enforces.
     */
    private long dur = 500;
    private long endTime = 0;

    /**
     * Set only in setVisibility; showLoading and dismissLoading use it to skip redundant calls.
     */
    private boolean isVisible = false;

    /**
     * Delivers the delayed MSG_DISMISS, which leads to setVisibility(GONE).
     */
    private MyHandler myHandler = new MyHandler(this);

    private AnimationDrawable animationDrawable = null;

    public LoadingView(View root) {
        init(root);
    }

    private void init(View root) {
        this.root = root;

        this.iv_add_key = (ImageView) root.findViewById(R.id.iv_add_key);
        // Sets the frame animation that animStart later reads from the image and starts.
        iv_add_key.setImageResource(R.drawable.loading_anim);

    }

    /**
     * 添加关闭监听，关闭后调用onDismiss方法
     */
    public void setDissmissListener(DissmissListener dissmissListener) {
        this.dissmissListener = dissmissListener;
    }

    /**
     * 直接显示
     */
    public void showLoading() {
        // Cancelled first so that a dismissal scheduled earlier cannot hide the indicator just
        // shown. When the indicator is already visible, the original start time is kept.
        myHandler.removeMessages(MSG_DISMISS);
        if (isVisible) {
            return;
        }
        setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
    }

    /**
     * 设置显示状态
     */
    private void setVisibility(int state) {
        if (root == null) {
            return;
        }
        root.setVisibility(state);

        // Only GONE counts as hidden; VISIBLE and INVISIBLE both mark the indicator visible and
        // start the animation.
        if (state == View.GONE) {
            isVisible = false;
            animStop();
            if (dissmissListener == null) {
                return;
            }
            dissmissListener.onDismiss();
        } else {
            isVisible = true;
            animStart();
        }
    }

    /**
     * 直接关闭
     */
    public void dismissImmediate() {
        setVisibility(View.GONE);
    }

    /**
     * 添加等待时间后进行关闭
     */
    public void dismissLoading() {
        if (!isVisible) {
            return;
        }
        endTime = System.currentTimeMillis();
        // E.g. dismissed 200 ms after showing: a message is posted for the remaining 300 ms. After
        // more than 500 ms, the indicator hides at once and any pending message is dropped.
        if ((endTime - startTime) > dur) {
            myHandler.removeMessages(MSG_DISMISS);
            setVisibility(View.GONE);
        } else {
            myHandler.sendEmptyMessageDelayed(MSG_DISMISS, dur - (endTime - startTime));
        }
    }

    private void animStart() {
        if (iv_add_key == null) {
            return;
        }
        // Reads the image's current drawable each time and casts it, so the drawable must be the
        // AnimationDrawable set in init.
        animationDrawable = (AnimationDrawable) iv_add_key.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void animStop() {
        if (iv_add_key == null || animationDrawable == null) {
            return;
        }
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public boolean isShowing() {
        if (root == null) {
            return false;
        }
        return isVisible;
    }

    public interface DissmissListener {
        void onDismiss();
    }

    static class MyHandler extends WeakReferenceHandler<LoadingView> {

        public MyHandler(LoadingView object) {
            super(object);
        }

        @Override
        protected void handleMessage(LoadingView object, Message msg) {
            object.setVisibility(View.GONE);
        }
    }
}
