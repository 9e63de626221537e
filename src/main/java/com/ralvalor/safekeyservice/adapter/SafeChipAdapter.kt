/*
 * Shows the user's existing chips as cards, filling each from a SafeChipDetail with a type icon, a
 * name and a card id, plus extra content from ExtraHandle. The list starts empty and is replaced
 * wholesale through setSafeChipList, which redraws every row. During binding, refreshChipState
 * picks at most one status line per chip: locked first, then missing identity, then the type 32
 * certificate check, otherwise none, each with its own click target. Tapping the icon of an
 * unlocked chip opens ChipDetailActivity with a shared-element transition, and the copy button
 * puts the card id on the clipboard.
 */
package com.ralvalor.safekeyservice.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.view.ToastCommon
import com.ralvalor.safekeyservice.activity.ChipDetailActivity
import com.ralvalor.safekeyservice.activity.ChipMoreDetailActivity
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum
import com.ralvalor.safekeyservice.extra.ExtraHandle
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect
import com.ralvalor.safekeyservice.view.NoDoubleClickListener
import com.ralvalor.vhsm_mixedcloud.VhsmMixedCloudManager

/**
 * @description: RecyclerView Adapter of SafeChip,
 * each item represents a  chip
 *
 */
class SafeChipAdapter(private val mContext: Context) :
    RecyclerView.Adapter<SafeChipAdapter.BannerViewHolder>() {
    /**
     * Owned by the adapter and filled only through setSafeChipList, so callers' lists are copied
     * in rather than shared.
     */
    private val mSafeCardList: MutableList<SafeChipDetail> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(mContext)
            .inflate(R.layout.cm_item_safechip, parent, false))
    }

    /**
     * update Adapter's chip items，
     * should use "notifyDataSetChanged" to guarantee data become valid
     *
     * */
    @SuppressLint("NotifyDataSetChanged")
    fun setSafeChipList(safeChips: List<SafeChipDetail>) {
        // Clearing and adding in place keeps the same list object; an empty argument leaves the
        // adapter with no rows.
        if (!mSafeCardList.isEmpty()) {
            mSafeCardList.clear()
        }
        mSafeCardList.addAll(safeChips)
       // Reports the whole data set as changed, so RecyclerView rebinds every visible row.
       notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mSafeCardList.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val safeCardData = mSafeCardList[position]
        val safeChipTypeEnum =
            SafeChipTypeEnum.getChipTypeEnumByType(safeCardData.chipType)
        if (holder.chipIcon != null) {
            holder.chipIcon.setImageResource(safeChipTypeEnum.chipIcon)
        }
        if (holder.chipIcon != null) {
            holder.chipIcon.background = mContext.resources.getDrawable(safeChipTypeEnum.chipBgIcon)
        }
        if (holder.chipName != null) {
            holder.chipName.text = mContext.getString(safeChipTypeEnum.chipNameRes)
        }
        holder.cardId.text = safeCardData.chipCardId

        val extraManager = ExtraHandle.getInstance()
        // The cast requires mContext to be an Activity; ExtraHandle receives this row's holder
        // together with its chip data.
        extraManager.handleExtraContent(mContext as Activity, holder, safeCardData)
        holder.ivCardIdCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val mClipboardManager =
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is plain text labeled cardId and holds the chip card id; the top toast
                // appears only after the clip has been set.
                val clipData = ClipData.newPlainText("cardId", safeCardData.chipCardId)
                if (mClipboardManager != null) {
                    mClipboardManager.setPrimaryClip(clipData)
                    ToastCommon.makeTextInTop(mContext,
                        mContext.getString(R.string.cardid_has_been_copeid))
                }
            }
        })
        // Status is recomputed on every bind because holders are recycled, so state from the
        // previously shown chip does not carry over.
        refreshChipState(holder, safeCardData)
        holder.chipIcon.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Locked chips ignore icon taps; only unlocked ones open the detail screen, with
                // the icon as the shared element.
                if (!safeCardData.isLocked) {
                    val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        mContext as Activity,
                        holder.chipIcon,
                        mContext.getString(R.string.cm_chip_sharedelementname)
                    )
                    ChipDetailActivity.startChipDetailActivity(
                        mContext,
                        safeCardData,
                        activityOptions.toBundle()
                    )
                }
            }
        })

    }

    private fun refreshChipState(holder: BannerViewHolder, safeCardData: SafeChipDetail) {
        // The reset below gives every bind the same starting point: fixed drawable padding, no
        // cover, and hidden status text without a click listener.
        holder.problemDescribe.compoundDrawablePadding = 4 * 1
        holder.unlockCover.visibility = View.GONE
        holder.problemDescribe.visibility = View.INVISIBLE
        holder.problemDescribe.setOnClickListener(null)
        // Branches are checked in order, so a chip that is locked and also lacks identity shows
        // only the locked hint; the later checks run only for unlocked chips.
        if (safeCardData.isLocked) {
            val drawableExcept = mContext.resources.getDrawable(R.mipmap.cm_chip_exception)
            holder.problemDescribe.visibility = View.VISIBLE
            holder.problemDescribe.visibility = View.VISIBLE
            holder.problemDescribe.text = mContext.getString(R.string.cm_unlock_hint)
            holder.unlockCover.visibility = View.VISIBLE
            // Context.getColor needs API 23 (M), so older versions get the same role through a
            // fixed hex color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.problemDescribe.setTextColor(mContext.getColor(R.color.cm_exception_cl))
            } else {
                holder.problemDescribe.setTextColor(Color.parseColor("#FB3C3C"))
            }
            holder.problemDescribe.setCompoundDrawablesWithIntrinsicBounds(drawableExcept,
                null,
                null,
                null)
        } else {
            // For an unlocked chip without identity, the warning is clickable and leads to
            // ChipMoreDetailActivity.
            if (!safeCardData.isIdentifyExist) {
                val drawableUnbindIdt = mContext.resources.getDrawable(R.mipmap.cm_warning)
                holder.problemDescribe.visibility = View.VISIBLE
                holder.problemDescribe.text = mContext.getString(R.string.cm_unbind_tip)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.problemDescribe.setTextColor(mContext.getColor(R.color.cm_warning_cl))
                } else {
                    holder.problemDescribe.setTextColor(Color.parseColor("#FF853C"))
                }
                holder.problemDescribe.setCompoundDrawablesWithIntrinsicBounds(drawableUnbindIdt,
                    null,
                    null,
                    null)
                holder.problemDescribe.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The flag is read again at click time from the same SafeChipDetail
                        // object, so the screen opens only if the chip still lacks identity then.
                        if (!safeCardData.isIdentifyExist) {
                            ChipMoreDetailActivity.startChipMoreDetailActivity(mContext as Activity,
                                safeCardData,
                                3)
                        }
                    }
                })
            } else if (safeCardData.chipType == 32 &&
                VhsmModuleSelect.getInstance().mixedCloudCertExceptionShow(mContext)) {
                val drawableExcept = mContext.resources.getDrawable(R.mipmap.cm_warning)
                holder.problemDescribe.visibility = View.VISIBLE
                holder.problemDescribe.text = mContext.getString(R.string.cm_cert_err_show)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.problemDescribe.setTextColor(mContext.getColor(R.color.cm_warning_cl))
                } else {
                    holder.problemDescribe.setTextColor(Color.parseColor("#FF853C"))
                }
                holder.problemDescribe.setCompoundDrawablesWithIntrinsicBounds(drawableExcept,
                    null,
                    null,
                    null)
                holder.problemDescribe.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Tapping the certificate warning opens the mixed cloud device info
                        // screen.
                        VhsmMixedCloudManager.instance.enterMixedCloudDeviceInfo(mContext)
                    }
                })
            } else {
                // No condition applies, so the status text is removed from the layout instead of
                // staying invisible.
                holder.unlockCover.visibility = View.GONE
                holder.problemDescribe.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on every bind.
     */
    class BannerViewHolder(rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val cardView: ViewGroup
        val chipIcon: ImageView
        val chipName: TextView
        val cardId: TextView
        val layout: RelativeLayout
        val ivCardIdCopy: ImageView
        val problemDescribe: TextView
        val cardIdLinear: LinearLayout
        val unlockCover: ImageView
        val extraLayout: RelativeLayout

        init {
            cardView = itemView.findViewById(R.id.item_cardview_chip)
            chipIcon = itemView.findViewById(R.id.iv_chip_icon)
            chipName = itemView.findViewById(R.id.chip_name)
            cardId = itemView.findViewById(R.id.chip_card_id)
            // layout and extraLayout are both bound to the same layout_extra view.
            layout = itemView.findViewById(R.id.layout_extra)
            ivCardIdCopy = itemView.findViewById(R.id.card_id_copy)
            problemDescribe = itemView.findViewById(R.id.chip_problem_describe)
            cardIdLinear = itemView.findViewById(R.id.line_cardid)
            unlockCover = itemView.findViewById(R.id.iv_unlock_conver)
            extraLayout = itemView.findViewById(R.id.layout_extra)
        }
    }
}
