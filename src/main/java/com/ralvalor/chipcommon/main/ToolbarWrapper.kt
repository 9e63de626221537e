/*
 * Binds a toolbar's left icon and centre title to a ToolbarSetting. configToolbar looks up the
 * views and hooks the icon click to the setting. refreshToolbarState then copies the setting's
 * icon and text into them. configToolbar must run first, or the views stay null and refresh does
 * nothing.
 */
package com.ralvalor.chipcommon.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xjda.common.R

class ToolbarWrapper(private val context: Context, rootView: View, toolbarSetting: ToolbarSetting) {

    private val listener: ToolbarSetting = toolbarSetting
    private val rootContentView: View = rootView

    private var leftImage: ImageView? = null
    private var centerTextView: TextView? = null


  fun configToolbar() : ToolbarWrapper{
      leftImage = rootContentView.findViewById(R.id.left_img)
      centerTextView = rootContentView.findViewById(R.id.tv_center)
      clickEventListener()
      return this
    }


    fun refreshToolbarState() {
        leftImage?.setImageResource(listener.leftIconImg())
        centerTextView?.text = listener.centerText()
    }

    private fun clickEventListener() {
        // The click asks the setting each time, so an overridden leftIconClick runs without any
        // rewiring.
        leftImage?.setOnClickListener(View.OnClickListener {
            listener.leftIconClick()
        })
    }



}
