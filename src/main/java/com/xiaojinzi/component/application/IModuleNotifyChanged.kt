/*
 * Callback contract for reacting to a module change, given the running Application.
 */
package com.xiaojinzi.component.application

import android.app.Application

interface IModuleNotifyChanged {

    fun onModuleChanged(
        app: Application
    )

}
