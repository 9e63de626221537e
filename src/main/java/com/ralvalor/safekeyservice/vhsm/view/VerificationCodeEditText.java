/*
 * Input widget that draws a row of mFigures boxes and paints each typed character centred in its
 * own box, instead of using EditText's normal text layout. onMeasure divides the width into equal
 * boxes. onDraw paints, in order, box backgrounds, characters, underlines and a blinking cursor at
 * the next empty box. The view watches its own text: every change resyncs mCurrentPosition and
 * redraws, and reaching exactly mFigures characters reports completion to the single listener,
 * while extra characters are cut off. A java.util.Timer flips the cursor phase off the UI thread;
 * it is scheduled on attach and rebuilt on detach.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ralvalor.chip_manager.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @title: 验证码输入
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {

    /**
     * mCurrentPosition mirrors the text length, so it is the index of the next empty box, or
     * mFigures when all are filled; mEachRectLength is set only in onMeasure.
     */
    private int mCurrentPosition = 0, // 当前位置
                    // 默认分为4位显示
                    mFigures,                 // 多少位
                    mEachRectLength = 0,      // 每个小矩形的长
                    mVerCodeMargin,           // 验证码中间的间隔
                    mBottomSelectedColor,     // 选中的下划线颜色
                    mBottomNormalColor,       // 未选中的下划线颜色
                    mSelectedBackgroundColor, // 选中的边框背景颜色
                    mCursorWidth,
                    mCursorDuration,
                    mCursorColor;
    /**
     * Cursor blink period in ms, used when the cursorDuration attribute is absent.
     */
    private static final int DEFAULT_CURSOR_DURATION = 400;

    private float mBottomLineHeight; // 下划线高度

    /**
     * Built once in initPaint from the attribute values; the colour and height setters update
     * these paints in place.
     */
    private Paint mSelectedBackgroundPaint, // 选中的边框背景画笔
            mNormalBackgroundPaint,         // 正常的边框背景画笔
            mBottomSelectedPaint,           // 选中的底线画笔
            mBottomNormalPaint,             // 正常的底线画笔
            mCursorPaint;

    /**
     * A fresh timer and task are created on each detach, because neither can be scheduled again
     * once cancelled.
     */
    private Timer mCursorTimer;
    private TimerTask mCursorTimerTask;
    private OnVerificationCodeChangedListener onCodeChangedListener; // 验证码变化时的监听
    /**
     * Flipped on the timer thread; onDraw draws the cursor in the phases where this is false.
     */
    private boolean isCursorShowing;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initPaint because the paints take their colours and stroke
        // widths from them.
        initAttrs(attrs);
        // A transparent background removes EditText's own background, so only the drawn boxes and
        // lines are visible.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        initPaint();
        initCursorTimer();
        setFocusableInTouchMode(true);
        // Registers the view as a watcher of its own text, which drives position updates and
        // completion.
        super.addTextChangedListener(this);
    }

    private void initPaint() {
        mSelectedBackgroundPaint = new Paint();
        mSelectedBackgroundPaint.setColor(mSelectedBackgroundColor);

        mNormalBackgroundPaint = new Paint();
        // Unselected boxes get a transparent fill, so only the box at mCurrentPosition is shaded.
        mNormalBackgroundPaint.setColor(getColor(android.R.color.transparent));

        mBottomSelectedPaint = new Paint();
        mBottomNormalPaint = new Paint();
        mBottomSelectedPaint.setColor(mBottomSelectedColor);
        mBottomNormalPaint.setColor(mBottomNormalColor);
        mBottomSelectedPaint.setStrokeWidth(mBottomLineHeight);
        mBottomNormalPaint.setStrokeWidth(mBottomLineHeight);

        mCursorPaint = new Paint();
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setColor(mCursorColor);
        mCursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCursorPaint.setStrokeWidth(mCursorWidth);
    }


    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.sh_VerCodeEditText);
        // Defaults: 4 boxes, no margin, selected underline in the text colour, 5 dp underline, 1
        // dp cursor and a 400 ms blink.
        mFigures = typedArray.getInteger(R.styleable.sh_VerCodeEditText_figures, 4);
        mVerCodeMargin = (int) typedArray.getDimension(R.styleable.sh_VerCodeEditText_verCodeMargin, 0);
        mBottomSelectedColor = typedArray.getColor(R.styleable.sh_VerCodeEditText_bottomLineSelectedColor, getCurrentTextColor());
        mBottomNormalColor = typedArray.getColor(R.styleable.sh_VerCodeEditText_bottomLineNormalColor, getColor(android.R.color.darker_gray));
        mBottomLineHeight = typedArray.getDimension(R.styleable.sh_VerCodeEditText_bottomLineHeight, dp2px(5));
        mSelectedBackgroundColor = typedArray.getColor(R.styleable.sh_VerCodeEditText_selectedBackgroundColor, getColor(android.R.color.darker_gray));
        mCursorWidth = (int) typedArray.getDimension(R.styleable.sh_VerCodeEditText_cursorWidth, dp2px(1));
        mCursorColor = typedArray.getColor(R.styleable.sh_VerCodeEditText_cursorColor, getColor(android.R.color.darker_gray));
        mCursorDuration = typedArray.getInteger(R.styleable.sh_VerCodeEditText_cursorDuration, DEFAULT_CURSOR_DURATION);
        typedArray.recycle();
        // Forces left-to-right layout so box i is the i-th from the left, as the drawing
        // coordinates assume.
        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }

    private void initCursorTimer() {
        mCursorTimerTask = new TimerTask() {
            @Override
            public void run() {
                isCursorShowing = !isCursorShowing;
                // Runs on the Timer's background thread, which is why postInvalidate is used
                // instead of invalidate.
                postInvalidate();
            }
        };
        mCursorTimer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts blinking at once. The period must be positive: a cursorDuration of 0 makes
        // scheduleAtFixedRate throw IllegalArgumentException.
        mCursorTimer.scheduleAtFixedRate(mCursorTimerTask, 0, mCursorDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled java.util.Timer cannot schedule tasks again, and a TimerTask can be
        // scheduled only once, so a fresh pair is made for the next attach.
        mCursorTimer.cancel();
        initCursorTimer();
    }

    @Override
    public final void setCursorVisible(boolean visible) {
        super.setCursorVisible(visible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得宽
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 判断当前模式，防止 xml 手动设置的 wrap_content 操作无效。
        if (widthMode != MeasureSpec.EXACTLY) {
            // For wrap_content or unspecified widths, the full screen width is used and any parent
            // bound is ignored.
            widthSize = getScreenWidth(getContext());
        }
        // 计算每个矩形的长度
        mEachRectLength = (widthSize - mVerCodeMargin * (mFigures - 1)) / mFigures;

        // 获得高
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // A non-exact height equals the box length, so wrap_content gives square boxes.
            heightSize = mEachRectLength;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN stops the rest of the gesture from reaching this
                // view, so EditText's own caret placement and selection never run and the caret
                // stays at the end.
                requestFocus();
                setSelection(getText().length());
                showKeyBoard(getContext());
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw so the highlight and cursor follow text set without a watcher
        // pass.
        mCurrentPosition = getText().length();
        // 每个矩形的实际长度
        int actualLength = mEachRectLength - getPaddingLeft() - getPaddingRight();
        int actualHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // 绘制背景
        for (int i = 0; i < mFigures; i++) {
            canvas.save();
            // Example: actualLength 255 and margin 20 put box 2 at left 550, right 805.
            int left = actualLength * i + mVerCodeMargin * i;
            int right = left + actualLength;
            int bottom = actualHeight;
            // The highlighted box is the next one to fill; when all are filled, none is
            // highlighted.
            if (i == mCurrentPosition) {
                canvas.drawRect(left, 0, right, bottom, mSelectedBackgroundPaint);
            } else {
                canvas.drawRect(left, 0, right, bottom, mNormalBackgroundPaint);
            }
            canvas.restore();
        }
        // 绘制文字
        String pass = getText().toString();
        for (int i = 0; i < pass.length(); i++) {
            canvas.save();
            // 画笔应该基于矩形绘制，并且居中对齐
            float centerX = actualLength * i + mVerCodeMargin * i + actualLength / 2f;
            TextPaint textPaint = getPaint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(getCurrentTextColor());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centres the glyph's font box vertically. With height 255, top -40 and bottom 10, the
            // baseline is (255 - 10 - 40) / 2 + 40 = 142.5.
            float centerY = (actualHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(String.valueOf(pass.charAt(i)), centerX, centerY, textPaint);
            canvas.restore();
        }
        // 绘制底部的线
        for (int i = 0; i < mFigures; i++) {
            canvas.save();
            // 这里必须要用mBottomLineHeight / 2f，否则下划线的 top 会被绘制不出来
            float y = actualHeight - mBottomLineHeight / 2f;
            int startX = actualLength * i + mVerCodeMargin * i;
            int stopX = startX + actualLength;
            // Boxes that already hold a character get the selected underline; the rest get the
            // normal one.
            if (i < mCurrentPosition) {
                canvas.drawLine(startX, y, stopX, y, mBottomSelectedPaint);
            } else {
                canvas.drawLine(startX, y, stopX, y, mBottomNormalPaint);
            }
            canvas.restore();
        }
        // 绘制光标
        if (!isCursorShowing && isCursorVisible() && mCurrentPosition < mFigures && hasFocus()) {
            canvas.save();
            int stepLength = actualLength + mVerCodeMargin;
            // Centre of the current box: with actualLength 255 and margin 20, position 1 gives 127
            // + 275 = 402. The line spans the middle half of the height.
            int restartX = actualLength / 2 + stepLength * mCurrentPosition;
            int startY = actualHeight / 4;
            int stopY = actualHeight - startY;
            canvas.drawLine(restartX, startY, restartX, stopY, mCursorPaint);
            canvas.restore();
        }
    }

    // --------------------------- 以下为文字改变监听 ---------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each of the three watcher callbacks resyncs the position and schedules a redraw.
        mCurrentPosition = getText().length();
        postInvalidate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mCurrentPosition = getText().length();
        postInvalidate();
        if (onCodeChangedListener != null) {
            // Passes the view's full current text rather than the changed segment.
            onCodeChangedListener.onVerCodeChanged(getText(), start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mCurrentPosition = getText().length();
        postInvalidate();
        // Fires on every change that leaves exactly mFigures characters, not just once.
        if (getText().length() == mFigures) {
            if (onCodeChangedListener != null) {
                onCodeChangedListener.onInputCompleted(getText());
            }
        } else if (getText().length()>mFigures){
            // Cuts extra input back to mFigures. The delete runs this watcher again, and that
            // nested pass sees the full length and reports completion, so pasting "123456" with 4
            // figures submits "1234".
            getText().delete(mFigures,getText().length());
        }
    }

    // --------------------------- 以下为供外部调整UI的方法---------------------------

    /**
     * 设置几位验证码
     *
     * @param figures figures
     */
    public void setFigures(int figures) {
        // Measures again, so mEachRectLength (and a wrap_content height) follow the new count.
        this.mFigures = figures;
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置每个验证码的间隔
     *
     * @param verCodeMargin verCodeMargin
     */
    public void setVerCodeMargin(int verCodeMargin) {
        // Takes pixels; a layout pass recomputes the box length with the new gap.
        this.mVerCodeMargin = verCodeMargin;
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置输入框文字选中的下划线颜色
     *
     * @param bottomSelectedColor int
     */
    public void setBottomSelectedColor(int bottomSelectedColor) {
        // Expects a colour resource id, not an ARGB value, unlike the XML attribute; the same
        // holds for the other colour setters.
        this.mBottomSelectedColor = getColor(bottomSelectedColor);
        mBottomSelectedPaint.setColor(mBottomSelectedColor);
        postInvalidate();
    }

    /**
     * 设置输入框文字未选中的下划线颜色
     *
     * @param bottomNormalColor int
     */
    public void setBottomNormalColor(int bottomNormalColor) {
        this.mBottomNormalColor = getColor(bottomNormalColor);
        mBottomNormalPaint.setColor(mBottomNormalColor);
        postInvalidate();
    }

    /**
     * 设置选中边框背景颜色
     *
     * @param selectedBackgroundColor int
     */
    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.mSelectedBackgroundColor = getColor(selectedBackgroundColor);
        mSelectedBackgroundPaint.setColor(mSelectedBackgroundColor);
        postInvalidate();
    }

    /**
     * 设置输入框文字的下划线的高度
     *
     * @param height int
     */
    public void setBottomLineHeight(int height) {
        // Takes pixels, for both underline paints; no layout pass is needed because the height is
        // used only when drawing.
        this.mBottomLineHeight = height;
        mBottomSelectedPaint.setStrokeWidth(mBottomLineHeight);
        mBottomNormalPaint.setStrokeWidth(mBottomLineHeight);
        postInvalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener onCodeChangedListener) {
        // Only one listener is kept; a new call replaces the previous one, and null disables
        // callbacks.
        this.onCodeChangedListener = onCodeChangedListener;
    }

    // --------------------------- 以下为工具 ---------------------------

    private int getColor(int color) {
        // Resolves a colour resource id against the view's context.
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * dp 转 px
     *
     * @param dp dp
     * @return int
     */
    private int dp2px(int dp) {
        // The result is truncated: 5 dp at density 2.625 is 13.125, which becomes 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 获取当前屏幕的宽度px
     *
     * @param context Context
     * @return int
     */
    static int getScreenWidth(Context context) {
        // Full width of the default display in pixels, used when the parent does not fix the
        // width.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 弹出软键盘
     */
    public void showKeyBoard(Context context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard with SHOW_IMPLICIT for this view; the request has effect only when
        // the view can take input focus.
        inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
    public void toggleSoftInput(Context context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden, and hides it if it is shown, but only when it was
        // shown implicitly. Callers therefore get the opposite of the current state.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
