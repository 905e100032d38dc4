// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.application

import android.app.Application

/**
 * A module's application lifecycle: created when its module is registered, destroyed when it is
 * unregistered.
 */
interface IApplicationLifecycle {

    fun onCreate(app: Application)

    fun onDestroy()

}
