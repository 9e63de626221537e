/*
 * Shows a vertical RecyclerView filled with a fixed list of two SafeChipDetail entries, built from
 * the values 8 and 16 in the constructor. The list is handed to AddSafeChipAdapter, and
 * ShItemDecoration is given a margin taken from a dimension resource.
 */
package com.ralvalor.safekeyservice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.safekeyservice.adapter.AddSafeChipAdapter

/**
 * 可添加的安全芯片列表所在的 view 布局
 *
 */
public class AddSafeChipLayout : FrameLayout {
    /**
     * Filled before initView runs, because the adapter is created there from this same list.
     */
    private val addChipList = ArrayList<SafeChipDetail>();

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0);

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addChipList.add(SafeChipDetail(8));
        addChipList.add(SafeChipDetail(16));
        initView();
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.cm_add_safechip_layout, this);
        val chiplist = findViewById<RecyclerView>(R.id.rlv_safe_chip);
        chiplist.layoutManager = LinearLayoutManager(context);
        chiplist.adapter = AddSafeChipAdapter(context, addChipList);
        // Converts the base_dp_24 dimension to whole pixels for the current screen density before
        // passing it to the decoration.
        val margin = context.resources.getDimensionPixelSize(R.dimen.base_dp_24);
        chiplist.addItemDecoration(ShItemDecoration(context, margin));
    }
}
