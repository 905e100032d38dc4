// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.content.Context
import androidx.fragment.app.Fragment
import com.xiaojinzi.component.Component

/**
 * Starts a navigation: Router.with(context).host("contact").path("/profile").putString(...).forward().
 */
object Router {

    /**
     * Navigates from the top alive Activity, or from the Application when there is none.
     */
    @JvmStatic
    fun with(): NavigatorImpl = NavigatorImpl(ActivityStack.topAliveActivity ?: Component.getApplication(), null)

    @JvmStatic
    fun with(context: Context?): NavigatorImpl = NavigatorImpl(context, null)

    @JvmStatic
    fun with(fragment: Fragment): NavigatorImpl = NavigatorImpl(fragment.context, fragment)

}
