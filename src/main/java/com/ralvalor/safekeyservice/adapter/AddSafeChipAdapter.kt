/*
 * Lists the chip types a user can add as cards, one per SafeChipDetail, with icon, background and
 * label looked up through SafeChipTypeEnum from the chip type. Tapping a card builds a
 * shared-element transition on its icon. The covered type then opens AddChipActivity with
 * AddCoveredCardView, and every other type hands off to VhsmModuleSelect. The list is fixed at
 * construction, and this adapter offers no way to replace it.
 */
package com.ralvalor.safekeyservice.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.safekeyservice.activity.AddChipActivity
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum
import com.ralvalor.safekeyservice.model.addchip.AddCoveredCardView
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect
import com.ralvalor.safekeyservice.view.NoDoubleClickListener

/**
 * @description: RecyclerView Adapter of SafeChip,
 * each item represents a possible chip added manually by users
 *
 */
class AddSafeChipAdapter(
    private val mContext: Context,
    safeChipList: List<SafeChipDetail>,
) :
    RecyclerView.Adapter<AddSafeChipAdapter.BannerViewHolder>() {
    /**
     * Set once in init to the list passed in and never changed here, so item count and positions
     * follow that list.
     */
    private val mSafeCardList: List<SafeChipDetail>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(mContext)
            .inflate(R.layout.cm_item_add_safechip, parent, false))
    }

    override fun getItemCount(): Int {
        return mSafeCardList.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val safeChipDetail = mSafeCardList[position]
        val safeChipTypeEnum =
            SafeChipTypeEnum.getChipTypeEnumByType(safeChipDetail.chipType)
        if (holder.chipImageView != null) {
            holder.chipImageView.setImageResource(safeChipTypeEnum.chipIcon)
        }
        if (holder.chipImageView != null) {
            holder.chipImageView.background =
                mContext.resources.getDrawable(safeChipTypeEnum.chipBgIcon)
        }
        if (holder.chipTypeTextView != null) {
            // The label joins the add string and the chip's name string with nothing between them.
            holder.chipTypeTextView.text =
                mContext.getString(R.string.cm_add) + mContext.getString(safeChipTypeEnum.chipNameRes)
        }
        // An empty listener makes the name text clickable, so taps on it are consumed there and do
        // not reach the item listener below.
        holder.chipTypeTextView.setOnClickListener { }
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The cast requires mContext to be an Activity; the icon is the shared element
                // under the transition name from cm_chip_sharedelementname.
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mContext as Activity,
                    holder.chipImageView,
                    mContext.getString(R.string.cm_chip_sharedelementname)
                )
                val optionsBundle = activityOptions.toBundle()
                if (safeChipDetail.chipType ==
                    SafeChipTypeEnum.TYPE_COVERED.cardType) {
                    AddChipActivity.
                    startAddChipActivity(mContext, AddCoveredCardView::class.java,
                        optionsBundle)
                } else {
                    // The transition options are used only for the covered type; every other type
                    // goes to VhsmModuleSelect without them.
                    VhsmModuleSelect.getInstance().enterVhsmModuleView(mContext)
                }
            }
        })
    }

    init {
        mSafeCardList = safeChipList
    }

    class BannerViewHolder(rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        /**
         * Image  for chip visual diff
         */
        val chipImageView: ImageView
        /**
         * TextView for chip name display
         */
        val chipTypeTextView: TextView


        /**
         * Constructor function for class
         */
           init {
            chipImageView = itemView.findViewById(R.id.iv_chip)
            chipTypeTextView = itemView.findViewById(R.id.tv_chip)
        }
    }
}
