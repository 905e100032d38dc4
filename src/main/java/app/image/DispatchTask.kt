/*
 * Runs one of two queued actions picked by the integer type and casts the four untyped arguments
 * to suit that type. Type 0 finishes an image load, but only while the owning screen is still
 * alive. Type 9 turns a successful bridge result into a JavaScript success callback and posts it
 * to the main thread.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import com.belvivia.moss.office_account.web.DispatchRunnable
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.office_account.web.RaldeNixBridge.BridgeResult
import com.belvivia.moss.sdk.util.L
import org.json.JSONObject

class DispatchTask(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {

            0 -> {
                val context = arg1 as Context
                val view = arg2 as app.image.ImageCacheLoader
                val key = arg3 as String
                val size = arg4 as IntArray
                val thread = ImageFileLoader.executor
                // Only a LifecycleOwner that is not DESTROYED, or an Activity that is neither
                // finishing nor destroyed, gets the load. Any other Context drops it silently.
                if (context is LifecycleOwner) {
                    if (context.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        view.loadImage(key, size, false)
                    }
                } else if (context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        view.loadImage(key, size, false)
                    }
                }
            }
            9->{
                val result = arg1 as BridgeResult.Success
                val message = arg4 as RaldeNixBridge
                val callbackId = arg2 as String
                val json = arg3 as String
                L.d(json)
                L.d("调用成功回调: ${result.data}")
                // The callback id goes in as written, while JSONObject.quote turns the data into a
                // quoted JavaScript string literal.
                val script = "window.Callback($callbackId,'success',${JSONObject.quote(result.data.toString())})"
                L.d(script)
                val dispatchRunnable = DispatchRunnable(0, message, script)
                Handler(Looper.getMainLooper()).post(dispatchRunnable)
            }

        }
    }

    /**
     * Puts its parameters where type 9 reads them: result in arg1, requestId in arg2, json in arg3
     * and bridge in arg4.
     */
    constructor(json: String, result: BridgeResult, requestId: String, bridge: RaldeNixBridge) : this(result, requestId, json, bridge, 9)
}
