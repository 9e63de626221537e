/*
 * Wraps a ViewPager2 in a FrameLayout and lays it out as a gallery, where the pages next to the
 * current one show at both edges. Construction creates the pager, its composite transformer and a
 * SafeChipAdapter, then applies padding and margin read from dimension resources.
 * setBannerGalleryEffect adds a margin transformer to the shared composite and pads the pager's
 * inner RecyclerView. Callers reach the pager and adapter through the read-only properties.
 */
package com.ralvalor.safekeyservice.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.ralvalor.chip_manager.R
import com.ralvalor.safekeyservice.adapter.SafeChipAdapter

/**
 * Describe: 实现安全芯片的viewPager2
 */
class ChipViewPager : FrameLayout {

    private lateinit var mViewPager2: ViewPager2
    private var mChipAdapter: SafeChipAdapter? = null
    /**
     * Set on the pager once in initView. Later transformers are added into this composite, so they
     * run together and don't replace each other.
     */
    private lateinit var mCompositePageTransformer: CompositePageTransformer

    val viewPager2: ViewPager2
        get() = mViewPager2

    val viewPagerAdapter: SafeChipAdapter?
        get() = mChipAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Only the three-argument constructor calls initView. The other two delegate here, so
        // every construction path builds the pager.
        initView()
    }

    private fun initView() {
        mCompositePageTransformer = CompositePageTransformer()
        mViewPager2 = ViewPager2(context)
        mViewPager2.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mViewPager2.setPageTransformer(mCompositePageTransformer)
        //允许真实子View偏移在父控件之外
        clipChildren = false
        addView(mViewPager2)
        mChipAdapter = SafeChipAdapter(context)
        mViewPager2.adapter = mChipAdapter
        // Both sides use the same padding dimension, so the neighbouring pages show by the same
        // amount on each side.
        setBannerGalleryEffect(
            context.resources.getDimension(R.dimen.cm_viewpager_padding).toInt(),
            context.resources.getDimension(R.dimen.cm_viewpager_padding).toInt(),
            context.resources.getDimension(R.dimen.cm_viewpager_pageMargin).toInt()
        )
    }

    /**
     * 提供给外界可以设置viewPager画廊模式效果的属性
     * @param leftItemWidth 左侧item宽度
     * @param rightItemWidth 右侧item宽度
     * @param pageMargin page之间的距离
     */
    fun setBannerGalleryEffect(leftItemWidth: Int, rightItemWidth: Int, pageMargin: Int) {
        if (pageMargin > 0) {
            // Each call adds another MarginPageTransformer, so calling this more than once stacks
            // margins in the composite.
            addPageTransformer(MarginPageTransformer(pageMargin))
        }
        // Padding is the side item width plus the margin. For example, width 40 and margin 10 give
        // 50 px. A width of zero or less gives no padding, so nothing shows on that side.
        val paddingLeft = if (leftItemWidth > 0) (leftItemWidth.toFloat() + pageMargin).toInt() else 0
        val paddingRight = if (rightItemWidth > 0) (rightItemWidth.toFloat() + pageMargin).toInt() else 0
        setRecyclerViewPadding(paddingLeft, paddingRight)
    }

    /**
     * 提供给外界设置转换器的方法
     * @param transformer
     */
    fun addPageTransformer(transformer: ViewPager2.PageTransformer?) {
        mCompositePageTransformer.addTransformer(transformer!!)
    }

    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        // The pager's first child is its internal RecyclerView. Padding that view instead of the
        // pager lets pages scroll through the padded area.
        val mRecyclerView = mViewPager2?.getChildAt(0) as RecyclerView
        // In vertical mode the left and right values become the top and bottom padding.
        if (mViewPager2?.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            mRecyclerView.setPadding(0, leftItemPadding, 0, rightItemPadding)
        } else {
            mRecyclerView.setPadding(leftItemPadding, 0, rightItemPadding, 0)
        }
        // Without this, pages would be clipped at the padding edge and the neighbouring pages
        // would not show.
        mRecyclerView.clipToPadding = false
    }

}
