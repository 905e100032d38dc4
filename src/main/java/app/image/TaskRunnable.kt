/*
 * Runs one of several queued jobs picked by the integer type and casts its three untyped arguments
 * to suit that type. Type 0 works out a subsampled target size for an image and posts a type 0
 * DispatchTask to the image loader's main handler. Types 11 and 12 run or answer JavaScript in the
 * bridged web view, and types 13 and 14 finish an activity and report the closed id. Type 21
 * guards another Runnable and logs its failures to Sentry, and every other type adjusts a view's
 * bottom padding against the window insets.
 */
package app.image

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.webkit.ValueCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.o_2
import databinding.WebViewBinding
import functions.BinaryFunction
import com.belvivia.moss.office_account.JsEvaluationCallback
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.office_account.web.DispatchRunnable
import com.belvivia.moss.office_account.web.IconCache
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.office_account.web.RaldeNixBridge.BridgeResult
import com.belvivia.moss.sdk.util.L
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TaskRunnable(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val type: Int
) : Runnable {

    /**
     * Puts the task in arg1, the name in arg2 and the options in arg3, which is where type 21
     * reads them.
     */
    constructor(task: Runnable, options: SentryOptions, taskName: String) : this(task, taskName, options, 21)

    override fun run() {
        when (type) {
            0 -> {
                val context = arg1 as Context
                val view = arg2 as ImageCacheLoader
                val key = arg3 as String
                val thread = ImageFileLoader.executor
                // The first two entries of the returned array are read as the image width and
                // height.
                val size = com.flyjingfish.openimagelib.utils.b_2.b(context, key)
                val width = size[0]
                val height = size[1]
                // When both are zero, the sizes are passed on untouched by the else branch below.
                if (width != 0 || height != 0) {
                    //宽和高的原始值不是偶数的时候要加1
                    var evenWidth = width
                    if (evenWidth % 2 == 1) {
                        evenWidth += 1
                    }
                    var evenHeight = height
                    if (evenHeight % 2 == 1) {
                        evenHeight += 1
                    }
                    val maxSide = Math.max(evenWidth, evenHeight)//宽、高的最大值
                    val minSide = Math.min(evenWidth, evenHeight)//宽、高的最小值
                    val ratio = minSide / maxSide.toFloat()//宽、高的比例，总是小数
                    val long = (Runtime.getRuntime().totalMemory())

                    //根据宽、高计算亚采样的采样率
                    var sampleSize = if (ratio <= 1 && ratio > 0.5625f) {
                        if (maxSide < 1664) {
                            1
                        } else if (maxSide < 4990) {
                            2
                        } else if (maxSide > 4990 && maxSide < 10240) {
                            4
                        } else {
                            maxSide / 1280
                        }
                    } else if (ratio <= 0.5625 && ratio > 0.5) {
                        val sample = maxSide / 1280
                        if (sample == 0) 1 else sample
                    } else {
                        Math.ceil(maxSide / (1280.0 / ratio)).toInt()
                    }
                    // The budget is the runtime's current total memory, capped at 100 MiB.
                    var memoryLimit = long
                    if (memoryLimit > 100L * 1024 * 1024) {
                        memoryLimit = 100L * 1024 * 1024
                    }
                    var newWidth = 0
                    var newHeight = 0
                    var done = false

                    // The target size is taken from the original dimensions
                    while (!done) {
                        newWidth = width / sampleSize
                        newHeight = height / sampleSize
                        if (newWidth * newHeight * 4 > memoryLimit) {
                            sampleSize *= 2
                        } else {
                            done = true
                        }
                    }

                    //调用异步加载图片的方法
                    ImageFileLoader.mainHandler.post(
                        DispatchTask(
                            context,
                            view,
                            key,
                            intArrayOf(newWidth, newHeight),
                            0
                        )
                    )
                } else {
                    ImageFileLoader.mainHandler.post(
                        DispatchTask(
                            context,
                            view,
                            key,
                            intArrayOf(width, height),
                            0
                        )
                    )
                }
            }

            11 -> {
                /**纯js执行*/
                val activity = arg1 as RaldeNixActivity
                val script = arg2 as String
                val bin = arg3 as BinaryFunction
                // The script runs in the activity's raldeNixWeb view, and JsEvaluationCallback
                // gets the script and the BinaryFunction along with the result.
                with(activity.binding as WebViewBinding) {
                    raldeNixWeb.evaluateJavascript(script, JsEvaluationCallback(script, bin) as ValueCallback<String>)
                }
            }

            12 -> {
                val error = arg1 as JSONObject
                val callbackId = arg2 as String
                val bridge = arg3 as RaldeNixBridge
                L.d("调用失败回调: $error")
                // Works like the success script of DispatchTask type 9, but sends 'fail' and the
                // quoted error JSON. It is also posted to the main looper through DispatchRunnable
                // with code 0.
                val script = "window.Callback($callbackId,'fail',${JSONObject.quote(error.toString())})"
                Handler(Looper.getMainLooper()).post(DispatchRunnable(0, bridge, script))
            }
            13 -> {
                val reference = arg1 as RaldeNixActivity
                val webViewId = arg2 as String
                val callback = arg3 as o_2
                val activity = reference
                // The activity is finished first, then its id is removed from
                // IconCache.drawableCache. The callback then gets a success result whose data
                // holds that id under closedId.
                activity.finish()
                IconCache.drawableCache.remove(webViewId)
                L.d("已关闭并注销指定 WebView: $webViewId")
                val data = JSONObject().apply {
                    put("closedId", webViewId)
                }
                callback.invoke(BridgeResult.Success(data))
            }

            14 -> {
                val bridge = arg1 as RaldeNixBridge
                val webViewId = arg2 as String
                val callback = arg3 as o_2
                // Follows the same steps as type 13, except that the activity to finish comes from
                // the bridge.
                bridge.activity.finish()
                IconCache.drawableCache.remove(webViewId)
                L.d("已关闭并注销当前 WebView: $webViewId")
                val data = JSONObject().apply {
                    put("closedId", webViewId)
                }
                callback.invoke(BridgeResult.Success(data))
            }

            21 -> {
                // Any Throwable from the wrapped task is caught and logged at ERROR level with the
                // task name, so it never escapes run.
                try {
                    (this.arg1 as Runnable).run()
                } catch (e2: Throwable) {
                    (this.arg3 as SentryOptions).logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task " + (this.arg2 as String),
                        e2
                    )
                }
            }
            else -> {
                val window = arg1 as Window
                val contentBottomRef = arg2 as Ref.IntRef
                val view = arg3 as View
                try {
                    val decorView: View = window.decorView
                    val windowInsetsCompat: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(decorView)
                    // Reads the bottom inset for type mask 8, or uses 0 when the decor view has no
                    // root insets.
                    val insets = windowInsetsCompat?.getInsets(8)?.bottom ?: 0
                    val fullscreenBottom = decorView.bottom - insets
                    val contentBottom = contentBottomRef.element
                    // The target padding is the gap between the decor bottom minus that inset and
                    // the stored content bottom. For example, 2000 - 100 set against 1700 gives
                    // 200.
                    val bottomPadding = Math.abs(fullscreenBottom - contentBottom)
                    // Padding only ever grows here, and this call also resets the left, top and
                    // right padding to zero.
                    if (!(view.paddingBottom >= bottomPadding)) {
                        view.setPadding(0, 0, 0, bottomPadding)
                    }
                } catch (e: Exception) {
                    L.e(e)
                }
            }
        }
    }
}
