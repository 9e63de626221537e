/*
 * Keeps two inflated copies of the same bottom panel and slides them sideways in step with an
 * outer paging view, so one panel leaves while the other enters. Each panel is filled with the
 * buttons that fit the SafeChipDetail at its position. Callers supply the data through
 * setSafeCardList, report drag progress through moveBottomLayout(position, offset), and call
 * stopMove once the drag settles. The two panels swap roles whenever the item being revealed
 * changes, and each one records in its tag the item it shows. The position fields and leftMove
 * carry state from one call to the next.
 */
package com.ralvalor.safekeyservice.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.utils.ScreenPixelUtils
import com.ralvalor.safekeyservice.activity.ChipMoreActivity
import com.ralvalor.safekeyservice.activity.ChipMoreDetailActivity
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect

/**
 * 底部已绑定设备状态以及功能操作界面
 *
 */
public class BottomChipHandleLayout : FrameLayout {


    /**
     * Holds a copy of the caller's list, so later changes to that list have no effect here;
     * positions past either end are ignored by the config methods.
     */
    private val safeCardDataList = mutableListOf<SafeChipDetail>()
    //当滑动到下一个item，当前显示的layout
    private lateinit var mCurrentShowViewLayout: View
    //当滑动到下一个item，在底部的layout
    private lateinit var mNextShowViewLayout: View
    /**
     * mCurrentPosition is the item in the front panel, mNextPosition is the neighbour being
     * revealed, and mLastNextPosition is mNextPosition as it stood at the previous drag callback.
     */
    private var mCurrentPosition = 0
    private var mLastNextPosition = 0
    private var mNextPosition = 0
    //用来标志当前移动方向，true 为向左滑动，否则为向右
    private var leftMove = false;

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0);

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        // Set after initView, so a stopMove that comes before any drag treats the motion as
        // leftward.
        leftMove = true
    }


    private fun initView() {
        for (i in 1..2) {
            // attachToRoot is false so that inflate returns the panel itself, which is then added
            // here; this guarantees that children 0 and 1 exist for getChildAt.
            addView(LayoutInflater.from(context).inflate(R.layout.cm_layout_main_bottom, this, false))
        }
        mCurrentShowViewLayout = getChildAt(0)
        mNextShowViewLayout = getChildAt(1)
        // The tag records the item this panel shows, and swapShowViewLayout compares it with
        // mCurrentPosition.
        mCurrentShowViewLayout.tag = mCurrentPosition
        //最初仅有一个展示，另一个隐藏
        mNextShowViewLayout.visibility = View.GONE
    }

    /**
     * 设置显示数据，并开始显示数据
     * @param safeChipDetailList   显示数据
     */
    fun setSafeCardList(safeChipDetailList : List<SafeChipDetail>) {
        safeCardDataList.clear()
        safeCardDataList.addAll(safeChipDetailList)
        // post defers filling the panels to a later pass of the message queue, so the positions
        // are read when that runs rather than at the time of the call.
        post {
            configCurrentShowView(mCurrentPosition)
            configNextShowViewState(mNextPosition)
        }
    }

    /**
     * 设备界面滑动时，更新底部操作界面
     * @param position    当前移动所在 item 的 position
     * @param positionOffset     当前移动所在 item 的偏移量，由外界计算传过来
     */
    fun moveBottomLayout(position: Int, positionOffset: Float) {
        // Example: dragging from item 2 toward 3 reports position 2, giving current 2, next 3 and
        // leftward. Dragging from 2 back toward 1 reports position 1, giving current 2, next 1 and
        // rightward. The first branch sets mCurrentPosition to position, so the second branch
        // cannot also run.
        if (mCurrentPosition <= position) {
            mNextPosition = position + 1
            mCurrentPosition = position
            leftMove = true
        }
        if (mCurrentPosition > position) {
            mCurrentPosition = position + 1
            mNextPosition = position
            leftMove = false
        }
        // Panels are swapped and refilled only when the neighbour changes, not on every offset
        // callback.
        if (mLastNextPosition != mNextPosition) {
            swapShowViewLayout()
            configCurrentShowView(mCurrentPosition)
            configNextShowViewState(mNextPosition)
        }

        moveBottomLayout(positionOffset, leftMove)

        // Saved after moving, so the next callback compares against this one.
        mLastNextPosition = mNextPosition
    }

    /**
     * 当滑动结束后调用，以确保底部界面显示正确
     * @param currentPosition   当前所执行操作界面所在的 position
     */
    fun stopMove(currentPosition: Int) {
        // mNextPosition and leftMove keep their last values. With leftMove true, the zero offset
        // scrolls the front panel back to rest.
        mCurrentPosition = currentPosition
        swapShowViewLayout()
        configCurrentShowView(mCurrentPosition)
        configNextShowViewState(mNextPosition)
        moveBottomLayout(0f, leftMove)
    }

    /***
     * 切换展示view
     * 被换下的 view 是上一个 item 显示的 view，需要隐藏并复用
     */
    private fun swapShowViewLayout() {
        // Returns early when the front panel already shows the current item, so repeated calls do
        // not flip the panels back and forth.
        if (mCurrentShowViewLayout.tag == mCurrentPosition) return
        // The former back panel becomes the front one and takes the current position; the former
        // front panel is hidden and reused as the next one.
        mNextShowViewLayout.tag = mCurrentPosition
        val tempSwapLayout = mCurrentShowViewLayout
        mCurrentShowViewLayout = mNextShowViewLayout
        mNextShowViewLayout = tempSwapLayout
        mNextShowViewLayout.visibility = View.GONE
    }

    /**
     * 移动 item 的时间，改变底部 layout 的状态
     * @param positionOffset    移动的 offset，改每次触发回调时计算得到
     * @param isLeftMove        是否以手指左移的方式进行移动，否则是右移
     */
    private fun moveBottomLayout(positionOffset: Float, isLeftMove: Boolean) {
        // A panel that has just been swapped to the front may still be GONE from when it was the
        // back panel.
        if (mCurrentShowViewLayout.visibility == View.GONE) mCurrentShowViewLayout.visibility =
            View.VISIBLE
        if (isLeftMove) {
            // Leftward: with a width of 1080 and an offset of 0.25, this gives scrollTo(270),
            // moving the content 270 px to the left.
            mCurrentShowViewLayout.scrollTo(
                (ScreenPixelUtils.getScreenWith(context) * positionOffset).toInt(),
                0
            )
            // The next panel moves only in the second half, at twice the speed: an offset of 0.5
            // gives scrollTo(-1080), just off the right edge; 0.75 gives -540; 1.0 gives 0.
            if (positionOffset >= 0.5f) {
                if (mNextShowViewLayout.visibility == View.GONE)
                    mNextShowViewLayout.visibility = View.VISIBLE
                val offset =
                    2 * (1 - positionOffset) * ScreenPixelUtils.getScreenWith(context)
                mNextShowViewLayout.scrollTo(-offset.toInt(), 0)
            }
        } else {
            // Rightward: the offset falls toward 0 as the earlier item comes in. With a width of
            // 1080, an offset of 1 gives scrollTo(0) and 0.5 gives -540.
            mCurrentShowViewLayout.scrollTo(
                -(ScreenPixelUtils.getScreenWith(context) * (1 - positionOffset)).toInt(),
                0
            )
            if (positionOffset <= 0.5f) {
                if (mNextShowViewLayout.visibility == View.GONE)
                    mNextShowViewLayout.visibility = View.VISIBLE
                // An offset of 0.5 gives scrollTo(1080), just off the left edge, and an offset of
                // 0 gives 0.
                val offset = 2 * (positionOffset) * ScreenPixelUtils.getScreenWith(context)
                mNextShowViewLayout.scrollTo(offset.toInt(), 0)
            }
        }
    }

    /**
     * 配置当前显示的底部操作信息
     * @param currentPosition   当前正在显示的 item 的 position
     */
    private fun configCurrentShowView(currentPosition: Int) {
        // An out-of-range position, such as the last index plus one, leaves the panel with
        // whatever it showed before.
        if (safeCardDataList.size > 0 && currentPosition >= 0 && currentPosition < safeCardDataList.size) {
            configHandleView(mCurrentShowViewLayout, safeCardDataList[currentPosition])
        }
    }

    /**
     * 配置下一个或上一个显示的视图，有用户滑动方向决定，若是左滑为下一个，否则为上一个
     * @param nextPosition  下一个或上一个显示的 item 的 position
     */
    private fun configNextShowViewState(nextPosition: Int) {
        if (safeCardDataList.size > 0 && nextPosition >= 0 && nextPosition < safeCardDataList.size) {
            configHandleView(mNextShowViewLayout, safeCardDataList[nextPosition])
        }
    }

    /**
     * 配置底部设备操作区域
     * @param view  显示区域的 view
     * @param safeChipDetail 显示的数据
     */
    private fun configHandleView(view: View, safeChipDetail: SafeChipDetail) {
        // When locked, the operation row is hidden and only the lock button can show. Both are
        // hidden when VhsmModuleSelect reports isVhsmPriCloud and chipType is 32.
        if (safeChipDetail.isLocked) {
            view.findViewById<LinearLayout>(R.id.linear_handler).visibility = View.GONE
            if ((VhsmModuleSelect.getInstance().isVhsmPriCloud())
                && safeChipDetail.chipType == 32
            ) {
                view.findViewById<Button>(R.id.bt_lock).visibility = View.GONE
            } else {
                view.findViewById<Button>(R.id.bt_lock).visibility = View.VISIBLE
                // The third argument, 5, sets this entry apart from the 0 and 1 passed by the PIN
                // rows below.
                view.findViewById<Button>(R.id.bt_lock).setOnClickListener {
                    ChipMoreDetailActivity.startChipMoreDetailActivity(
                        context as Activity,
                        safeChipDetail,
                        5
                    )
                }
            }
        } else {
            if ((VhsmModuleSelect.getInstance().isVhsmPriCloud())
                && safeChipDetail.chipType == 32
            ) {
                view.findViewById<LinearLayout>(R.id.linear_handler).visibility = View.GONE
                view.findViewById<Button>(R.id.bt_lock).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.linear_handler).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.bt_lock).visibility = View.GONE
                // Listeners are replaced each time a panel is refilled, so a reused panel opens
                // the item it currently shows.
                view.findViewById<LinearLayout>(R.id.linear_forget_pin).setOnClickListener {
                    ChipMoreDetailActivity.startChipMoreDetailActivity(
                        context as Activity,
                        safeChipDetail,
                        0
                    )
                }
                view.findViewById<LinearLayout>(R.id.linear_change_pin).setOnClickListener {
                    ChipMoreDetailActivity.startChipMoreDetailActivity(
                        context as Activity,
                        safeChipDetail,
                        1
                    )
                }
                view.findViewById<LinearLayout>(R.id.linear_more).setOnClickListener {
                    ChipMoreActivity.startChipMoreActivity(
                        context as Activity,
                        safeChipDetail
                    )
                }
            }
        }
    }


}
