/*
 * Screen view attached to a CommonActivity. onCreate stores the activity, sets the built view as
 * its content and registers itself for lifecycle events. Its default toolbar shows getToolBarText
 * as the title and finishes the activity when the back icon is tapped.
 */
package com.ralvalor.chipcommon.main

import android.content.Context
import android.view.KeyEvent

abstract class  SimpleActivityView : CommonTemplateView() {
    lateinit var activity: CommonActivity


    open fun onCreate(activity: CommonActivity) {
        // Stored before the view is built, so toolbar callbacks created during onCreateView can
        // reach the activity.
        this.activity = activity
        activity.setContentView(onCreateView(activity))

        //添加view的生命周期
        this.activity.lifecycle.addObserver(this)
    }


    override fun toolbarSetting(): ToolbarSetting {

        return object : ToolbarSetting() {

            //默认一个返回，一个中间标题
            override fun leftIconClick() {
                super.leftIconClick()
                this@SimpleActivityView.activity.finish()
            }

            override fun centerText(): String {
                return this@SimpleActivityView.getToolBarText()
            }

        }

    }

    /**
     * Empty by default, which gives a blank title; override to set the toolbar title.
     */
    open  fun getToolBarText():String{
        return ""
    }

    /**活动键盘事件**/
     open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    /**
     * 运行時權限回調
     */
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){

    }

}
