// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve:
// the router's pass-through activity, with the one member that SearchContactWriter calls.
package com.xiaojinzi.component.support

import android.app.Activity

open class ProxyIntentAct : Activity() {
    companion object {
        /** Hands a finished job back to the proxy activity: it closes itself when [enabled]. */
        @JvmStatic
        fun u(enabled: Boolean, act: ProxyIntentAct): Any {
            if (enabled) act.finish()
            return Unit
        }
    }
}
