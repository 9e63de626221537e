/*
 * Base view model with application access that can also observe a lifecycle.
 */
package com.ralvalor.chipcommon.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

abstract class CommonViewModel(application: Application) :
     AndroidViewModel(application) ,LifecycleObserver {

}
