/*
 * Function adapter that runs a no-argument callback after a cast chosen by switchValue: 0 to 2
 * expect a View, 3 and 4 a UiError, and any value other than 0 to 5 an OnBackPressedCallback. A
 * wrong argument type throws ClassCastException before callback runs. 5 skips the cast and returns
 * callback's own result, and every other branch returns Unit.
 */
package app.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.belvivia.moss.crash.CrashActivity
import com.belvivia.moss.sdk.model.UiError

class ToolbarAction(val switchValue: Int, val callback: () -> Any?) : (Any?) -> Any? {

    /**
     * Sets switchValue to 6, the OnBackPressedCallback branch; activity is not kept.
     */
    constructor(callback: () -> Any?, activity: CrashActivity) : this(6, callback)

    override fun invoke(param1: Any?): Any? {
        when (switchValue) {
            0 -> {
                param1 as View
                callback()
                return Unit
            }
            1 -> {
                param1 as View
                callback()
                return Unit
            }
            2 -> {
                param1 as View
                callback()
                return Unit
            }
            3 -> {
                param1 as UiError
                callback()
                return Unit
            }
            4 -> {
                param1 as UiError
                callback()
                return Unit
            }
            5 -> return callback()
            else -> {
                param1 as OnBackPressedCallback
                callback()
                return Unit
            }
        }
    }
}
