/*
 * Shows a warning screen listing risky apps, or a verification-failure message when no package
 * names are passed in. onCreate reads a comma-separated string extra and picks the branch. In the
 * failure branch it hides the list and moves the icon down. Otherwise it splits the names into a
 * grid of up to four columns. AppInfoAdapter resolves each name's label and icon through the
 * package manager, and AppInfoItemDecoration spaces the fixed-width cells evenly across each row.
 */
package com.ralvalor.uniteauth.presenter

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvalor.uniteauth.R
import com.ralvalor.uniteauth.utils.DisplayUtil

class RiskWarningActivity : UacBaseActivity() {
    private lateinit var warningIcon: ImageView

    private lateinit var riskDescription: TextView

    private lateinit var riskAppTips: TextView

    private lateinit var riskAppRecyclerView: RecyclerView

    /**
     * Holds the raw extra as passed, for example "a.b,c.d"; null or empty selects the failure
     * layout.
     */
    private var riskAppPackageNames: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_risk_warning)

        riskAppPackageNames = intent.getStringExtra("risk_app_package_names")

        warningIcon = findViewById(R.id.iv_warning_icon)
        riskDescription = findViewById(R.id.tv_risk_description)
        riskAppTips = findViewById(R.id.tv_multi_risk_app_tips)
        riskAppRecyclerView = findViewById(R.id.rv_risk_app_info)

        // The only exit control on this screen; it closes the activity in either branch.
        findViewById<Button>(R.id.bt_known).setOnClickListener { finish() }

        if (riskAppPackageNames.isNullOrEmpty()) {
            riskDescription.setText(R.string.uac_app_verify_failed)

            riskAppTips.visibility = View.INVISIBLE

            riskAppRecyclerView.visibility = View.INVISIBLE

            // The cast assumes the icon's parent is a ConstraintLayout; the params are reassigned
            // so the new top margin takes effect.
            val param = warningIcon.layoutParams as ConstraintLayout.LayoutParams
            param.topMargin = DisplayUtil.dp2px(this, 130)
            warningIcon.layoutParams = param
        } else {
            // Empty segments are dropped, so "a,,b" yields [a, b]; surrounding spaces are kept as
            // part of the name.
            val packageNames = riskAppPackageNames!!.split(",").filter { it.isNotEmpty() }
            riskDescription.setText(R.string.uac_exist_risk_app)
            // At most four columns: six names give four columns over two rows, while two names
            // give two columns.
            val column = if (packageNames.size > 4) 4 else packageNames.size
            val layoutManager = GridLayoutManager(this, column)

            riskAppRecyclerView.run {
                setHasFixedSize(true)
                setLayoutManager(layoutManager)
                adapter = AppInfoAdapter(packageNames)
                addItemDecoration(AppInfoItemDecoration())
            }

        }
    }

    /**
     * The views are nullable and are set through ?. in onBindViewHolder, so a row layout missing
     * either id still binds.
     */
    private class AppInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appIcon : ImageView? = itemView.findViewById(R.id.iv_app_icon)
        val appName : TextView? = itemView.findViewById(R.id.tv_app_name)

    }

    private class AppInfoItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            Log.d("AppInfoItemDecoration", "getItemOffsets")

            // The layout position, not the adapter position, decides the column and row this
            // item's spacing is computed for.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            // The span count comes from the GridLayoutManager set in onCreate, so this decoration
            // works only with a grid layout manager.
            val column = (parent.layoutManager as GridLayoutManager).spanCount
            // Only rows after the first get a 10dp top gap; positions 0 to column-1 form the first
            // row.
            if (position >= column) {
                outRect.top = DisplayUtil.dp2px(parent.context, 10)
            }

            // Shift each item so that fixed-width items with fixed spacing share the row's cells evenly
            val columnIndex = position % column
            val itemWidth = DisplayUtil.dp2px(parent.context, 64)
            val spaceWidth = DisplayUtil.dp2px(parent.context, 21)
                    // With 4 columns at density 1, the total width is 64*4 + 3*21 = 319, so each
                    // cell is 79.75. For columnIndex=1 that gives left 85-79.75=5 and right 159.5-149=10, so
                    // every item's left plus right is about 15.75. The toInt calls truncate the
                    // fractions.
                    val totalWidth = itemWidth * column + (column - 1) * spaceWidth.toFloat()
                    // Width each item must occupy so that every cell gets an equal share of the
                    // row.
                    val itemOffsetWidth = totalWidth / column
                    val itemLeft = columnIndex * itemOffsetWidth
            val itemRight = itemLeft + itemOffsetWidth
            // Where the item would start if items were packed at exact 64dp widths with 21dp gaps.
            val originLeft = columnIndex * (itemWidth + spaceWidth)
            val originRight = originLeft + itemWidth
            outRect.left = (originLeft - itemLeft).toInt()
            outRect.right = (itemRight - originRight).toInt()

            Log.d("AppInfoItemDecoration",
                "position = " + position + " , left = " + outRect.left + ", right = " + outRect.right)
        }
    }

    /**
     * Declared inner so that onBindViewHolder can reach the activity's packageManager.
     */
    private inner class AppInfoAdapter(val packageNameList: List<String>) : RecyclerView.Adapter<AppInfoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppInfoViewHolder {
            return AppInfoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.uac_item_app_info, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return packageNameList.size
        }

        override fun onBindViewHolder(holder: AppInfoViewHolder, position: Int) {
            // A name that is not an installed package is shown as the bare package name,
            // without an icon.
            try {
                // Flags 0 request the basic ApplicationInfo, which is enough to load its label and
                // icon.
                with(packageManager.getApplicationInfo(packageNameList[position], 0)) {
                    holder.appName?.text = loadLabel(packageManager)
                    holder.appIcon?.setImageDrawable(loadIcon(packageManager))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                holder.appName?.text = packageNameList[position]
                // Clearing the icon keeps a recycled holder from still showing the previous app's
                // icon.
                holder.appIcon?.setImageDrawable(null)
            }
        }

    }
}
