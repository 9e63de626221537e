/*
 * Pairs the inflated ChipViewPager with a BottomChipHandleLayout and keeps the bottom bar in step
 * with the pager. A page-change callback forwards the scroll position and fraction on every scroll
 * frame. When scrolling settles, it reports the current item. setSafeChip gives the same list to
 * both views, so pages and bottom entries share the same indices.
 */
package com.ralvalor.safekeyservice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail

/**
 * Describe: 多张卡片展示View
 */
class MultiChipShowLayout : FrameLayout {

    private lateinit var safeChipDetailView: ChipViewPager
    private lateinit var bottomChipHandleView: BottomChipHandleLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.cm_multichip_show, this)
        safeChipDetailView = findViewById(R.id.safe_chip_detail)
        bottomChipHandleView = findViewById(R.id.linear_chip_handle)
        //监听safeChipDetailView的滚动，让bottomChipHandleView跟随滚动
        safeChipDetailView.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // position is the page on the leading side and positionOffset is the fraction (0
                // to 1) moved toward the next page. For example, halfway from page 1 to page 2
                // gives (1, 0.5).
                bottomChipHandleView.moveBottomLayout(position, positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Only on idle: the settled currentItem is passed so the bottom bar snaps to
                    // the page the pager actually stopped on.
                    bottomChipHandleView.stopMove(safeChipDetailView.viewPager2.currentItem)
                }
            }
        })
    }

    fun setSafeChip(safeChipDataList: List<SafeChipDetail>) {
        bottomChipHandleView.setSafeCardList(safeChipDataList)
        // The bottom bar is updated first. The adapter update uses a safe call, so a null adapter
        // leaves only the pages unchanged.
        safeChipDetailView.viewPagerAdapter?.setSafeChipList(safeChipDataList)
    }

}
