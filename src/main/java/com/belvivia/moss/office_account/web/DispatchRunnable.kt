/*
 * Runs one of several small deferred actions, picked by kind, after casting target and argument to
 * the types that action needs. Kinds 0 and 1 work on a WebView and on views.
 */
package com.belvivia.moss.office_account.web

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvivia.moss.toolkit.qr.barcodescanner.SerialGuardExecutor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.moments.ui.MomentsSquareController

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    // 根据 kind 执行对应的延迟任务，target 与 argument 为该任务捕获的两个值
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0 passes the script string to the bridge's WebView and passes no result
            // callback, so whatever the script returns is dropped.
            0 -> {
                val bridge = target as RaldeNixBridge
                val script = argument as String
                bridge.webView.evaluateJavascript(script, null)
            }

            1 -> {
                val toolbar = target as ToolbarView
                val visible = argument as Boolean
                toolbar.visibility = if (visible) View.VISIBLE else View.GONE
                toolbar.alpha = if (!visible) 0.0f else 1.0f
                // Hiding sets both the height and the alpha to 0. Showing restores the height to
                // toolbarHeight, and a width of -1 is MATCH_PARENT.
                toolbar.layoutParams = ConstraintLayout.LayoutParams(-1, if (visible) toolbar.toolbarHeight else 0)
                toolbar.requestLayout()
            }

            2 -> {
                val executor = target as SerialGuardExecutor
                val task = argument as Runnable
                // The task runs only while executedFlag reads false, and this class never sets
                // that flag itself.
                if (!executor.executedFlag.get()) {
                    task.run()
                }
            }

            // Any kind other than 0, 1, 2 or 7 matches no branch and does nothing.
            7 -> (target as (Any?) -> Any?).invoke((argument as MomentsSquareController).lottieView)
        }
    }
}
