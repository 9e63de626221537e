/*
 * Default toolbar behaviour: back icon, empty title, toolbar shown, and a click action that does
 * nothing. Subclasses override only what differs.
 */
package com.ralvalor.chipcommon.main

import com.xjda.common.R

/**
 * 绑定toolbar状态
 */
abstract class ToolbarSetting{

    //左边图标
     open fun leftIconImg():Int{
        return R.mipmap.toolbar_back
    }

     open fun centerText():String{
        return ""
    }
     open fun isShowToolbar():Boolean{
        return true
    }

     open fun leftIconClick(){

    }



}
