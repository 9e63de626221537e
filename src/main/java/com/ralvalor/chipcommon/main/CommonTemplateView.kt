/*
 * Builds a screen's root view from a shared toolbar layout. Following the subclass's
 * ToolbarSetting, the toolbar is either shown and wired through a ToolbarWrapper or hidden. The
 * subclass's content layout is then inflated into the content frame. onCreateView must run before
 * rootView is read.
 */
package com.ralvalor.chipcommon.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleObserver

import com.xjda.common.R

abstract class  CommonTemplateView : LifecycleObserver{


     lateinit var rootView : View

    private var toolbarWrapper: ToolbarWrapper? = null


    /**
     * 重写该方法自定义根布局
     */
    open fun onCreateView(context: Context): View {
        // initContentView receives the whole root view, not just the content frame, so subclasses
        // can find toolbar and content views alike.
        val include = initToolbar(context)

        initContentView(include)
        rootView = include
        return include
    }

    private fun initToolbar(activity : Context) : View {

        val toolbarSetting = toolbarSetting()
        // Inflated with no parent, so the layout's root layout params are not applied; the caller
        // then sets this view as the content.
        val include = LayoutInflater.from(activity).inflate(R.layout.layout_include_toolbar, null)
        val content: FrameLayout = include.findViewById(R.id.content_layout)

        val showToolbar: Boolean = toolbarSetting.isShowToolbar()
        if (showToolbar) {
            val toolbar: ViewGroup = include.findViewById(R.id.toolbar)
            toolbar.visibility = View.VISIBLE

            //配置toolbar
            this.toolbarWrapper = ToolbarWrapper(activity, include, toolbarSetting = toolbarSetting()).configToolbar()

            //初始化toolbar
            this.toolbarWrapper?.refreshToolbarState()
        } else {
            val toolbar : ViewGroup = include.findViewById(R.id.toolbar)
            // GONE takes the toolbar out of layout, so the content gets its space.
            toolbar.visibility = View.GONE
        }


        //添加其他contentview
        LayoutInflater.from(activity).inflate(getLayoutRes(), content)
        return include
    }

    //设置toolbar
   abstract fun toolbarSetting():ToolbarSetting

    //获取contentView布局
   abstract fun getLayoutRes() :Int
    //初始化contentView，可在子类重写此方法初始化contentView的view
    open fun  initContentView(view: View) {

    }

    /**
     * Re-reads the icon and title from the setting. It does nothing if the toolbar was hidden,
     * because no wrapper was made.
     */
    fun refreshToolbarState(){
        this.toolbarWrapper?.refreshToolbarState()
    }
}
