package com.belvivia.moss.toolkit.qr

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The activity-scoped view model of type [VM], made by the default factory the first time. */
inline fun <reified VM : ViewModel> ComponentActivity.lazyActivityViewModel(): VM =
    ViewModelProvider(this)[VM::class.java]
