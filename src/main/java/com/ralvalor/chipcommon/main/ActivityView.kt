/*
 * Adds a view model to the simple screen view. onCreate builds the layout, gets the subclass's
 * view model scoped to the activity, lets the subclass bind events, then registers the model for
 * lifecycle events.
 */
package com.ralvalor.chipcommon.main

import androidx.lifecycle.ViewModelProvider

abstract class ActivityView<T : CommonViewModel?> : SimpleActivityView() {
    var viewModel: T? = null
    override fun onCreate(activity: CommonActivity) {
        super.onCreate(activity)
        viewModel = ViewModelProvider(activity).get(bindViewModel())
        bindViewModelEvent()

        //添加viewModel生命周期监听
        activity.lifecycle.addObserver(viewModel!!)

    }

    abstract fun bindViewModel(): Class<T>

    abstract fun bindViewModelEvent()

}
