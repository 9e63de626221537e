/*
 * Inflates the main header and wires up its two icons. The add icon opens a drop-down menu
 * anchored to itself, and the settings icon opens the settings screen. The menu is rebuilt on
 * every click with two entries; the second entry's label depends on whether the chip service
 * reports a chip of type 32. Choosing entry 0 opens the add-chip screen with AddCoveredCardView,
 * and any other position enters the vhsm module. The context is cast to Activity, so the layout
 * must be inflated with an Activity context.
 */
package com.ralvalor.safekeyservice.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ralvalor.chip_manager.R
import com.ralvalor.chip_service.ChipServiceManager
import com.ralvalor.safekeyservice.activity.AddChipActivity
import com.ralvalor.safekeyservice.activity.SettingActivity
import com.ralvalor.safekeyservice.menu.MenuItem
import com.ralvalor.safekeyservice.menu.TopRightMenu
import com.ralvalor.safekeyservice.model.addchip.AddCoveredCardView
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect

class MainHeadLayout : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.cm_layout_main_head, this)
        setChipHeadLayout()
    }

    private fun setChipHeadLayout() {
        findViewById<ImageView>(R.id.iv_add_card).setOnClickListener {
            setTopMenuItem(it)
        }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {  //设置
            SettingActivity.startSettingActivity(context as Activity)
        }
    }

    /**
     * 设置右上角添加安全芯片的菜单栏
     */
    private fun setTopMenuItem(anchorView: View) {
        // A new menu is built on each click, so the entries always reflect the current state.
        val topRightMenu = TopRightMenu(context as Activity)
        val menuItems: MutableList<MenuItem> = ArrayList()
        menuItems.add(MenuItem(R.mipmap.cm_cc_add_menu, context.getString(R.string.cm_add_cover)))
        // The label is chosen again each time the menu opens, so it follows chips added or removed
        // since the last opening.
        menuItems.add(MenuItem(R.mipmap.cm_vhsm_add_menu, getVhsmText()))
        topRightMenu
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .addMenuList(menuItems)
            .setOnMenuItemClickListener { position: Int -> //添加安全芯片
                if (position == 0) {
                    AddChipActivity.startAddChipActivity(context as Activity, AddCoveredCardView::class.java, null)
                } else {
                    //vhsm
                    VhsmModuleSelect.getInstance().enterVhsmModuleView(context)
                }
            }
        //绘制在anchorView的左下方
        val offset = context.resources.getDimension(R.dimen.cm_add_chip_menu).toDouble()
        // The x offset is the negative of 0.8 times the dimension, which shifts the menu left of
        // the anchor. For example, an offset of 100 px gives x = -80. The menu also drops 20 px
        // below the anchor.
        topRightMenu.showAsDropDown(anchorView, -(0.8 * offset).toInt(), 20)
    }

    private fun getVhsmText(): String {
        return if (ChipServiceManager.getInstance().hasSafeChipByType(32)) {
            context.getString(R.string.cm_check_vhsm)
        } else {
            context.getString(R.string.cm_add_vhsm)
        }
    }

    /**
     * Inflation happens in the constructor, so this can be called any time after the view is
     * created.
     */
    fun setHeadHintText(hintText: String) {
        findViewById<TextView>(R.id.tv_chip_hint).text = hintText
    }

}
