// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.error.ignore.ActivityResultException
import com.xiaojinzi.component.error.ignore.ErrorIgnore
import com.xiaojinzi.component.error.ignore.NavigationCancelException
import com.xiaojinzi.component.error.ignore.TargetActivityNotFoundException
import com.xiaojinzi.component.support.ParameterSupport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Builds one navigation (address, values, flags) and runs it: the global interceptors, the
 * route's page interceptors, then the start of the target Activity (or of a degrade's Intent).
 * Outcomes reach callbacks on the main thread, once.
 */
class NavigatorImpl internal constructor(
    private val context: Context?,
    private val fragment: Fragment?,
) : IBundleBuilder<NavigatorImpl> {

    override val bundle: Bundle = Bundle()

    private var scheme: String? = null
    private var host: String? = null
    private var path: String? = null
    private var url: String? = null
    private val intentFlags = ArrayList<Int>()
    private var requestCode: Int? = null

    fun scheme(scheme: String): NavigatorImpl = apply { this.scheme = scheme }

    fun host(host: String): NavigatorImpl = apply { this.host = host }

    fun path(path: String): NavigatorImpl = apply { this.path = path }

    /**
     * "host/path" in one: the part before the first '/' is the host.
     */
    fun hostAndPath(hostAndPath: String): NavigatorImpl = apply {
        val index = hostAndPath.indexOf('/')
        if (index < 0) {
            host = hostAndPath
        } else {
            host = hostAndPath.substring(0, index)
            path = hostAndPath.substring(index)
        }
    }

    /**
     * A whole address ("scheme://host/path?k=v"); its query values reach the target through
     * ParameterSupport.
     */
    fun url(url: String): NavigatorImpl = apply { this.url = url }

    fun addIntentFlags(vararg flags: Int): NavigatorImpl = apply { flags.forEach { intentFlags.add(it) } }

    /**
     * Starts the target for a result, under a random request code.
     */
    fun requestCodeRandom(): NavigatorImpl = apply { requestCode = Random.nextInt(1, 0xFFFF) }

    /**
     * The address this navigation goes to, without query unless url gave one.
     */
    fun buildURL(): String {
        url?.let { return it }
        val host = host ?: throw IllegalArgumentException("a navigation needs a host or a url")
        val path = path.orEmpty().let { if (it.isEmpty() || it.startsWith("/")) it else "/$it" }
        return "${scheme ?: Component.requiredConfig().defaultScheme}://$host$path"
    }

    fun build(): RouterRequest {
        val uri = Uri.parse(buildURL())
        val values = Bundle(bundle)
        val query = LinkedHashMap<String, String>()
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { query[name] = it }
            }
        }
        ParameterSupport.putQueryBundle(values, query)
        return RouterRequest(
            context = context ?: fragment?.context,
            fragment = fragment,
            uri = uri,
            bundle = values,
            requestCode = requestCode,
            intentFlags = ArrayList(intentFlags),
        )
    }

    fun forward() {
        navigate(null, LogCallback)
    }

    fun forward(callback: Callback?) {
        navigate(null, callback ?: LogCallback)
    }

    /**
     * callback runs when the target has been started; failures are logged.
     */
    fun forward(callback: (RouterResult) -> Any?) {
        navigate(null, object : LogCallback() {
            override fun onSuccess(result: RouterResult) {
                callback(result)
            }
        })
    }

    fun forwardForResult(callback: BiCallback<ActivityResult>) {
        ensureRequestCode()
        navigate(callback, null)
    }

    /**
     * callback gets the target's result; failures are logged.
     */
    fun forwardForResult(callback: (ActivityResult) -> Any?) {
        forwardForResult(object : BiCallback<ActivityResult> {
            override fun onSuccess(result: RouterResult, t: ActivityResult) {
                callback(t)
            }

            override fun onError(errorResult: RouterErrorResult) {
                LogCallback.onError(errorResult)
            }

            override fun onCancel(request: RouterRequest?) {
            }
        })
    }

    /**
     * Runs the navigation in the caller's coroutine (on the main thread) and returns once the
     * target has been started; throws what the navigation failed with.
     */
    suspend fun await(): RouterResult = withContext(Dispatchers.Main.immediate) {
        val run = Run(build())
        run.execute()
    }

    /**
     * Starts the target for a result and returns its result code.
     */
    suspend fun resultCodeAwait(): Int = activityResultAwait().activityResult.resultCode

    private suspend fun activityResultAwait(): ActivityResultRouterResult = withContext(Dispatchers.Main.immediate) {
        ensureRequestCode()
        val run = Run(build())
        val result = run.execute()
        ActivityResultRouterResult(result, run.awaitActivityResult())
    }

    private fun ensureRequestCode() {
        if (requestCode == null) requestCodeRandom()
    }

    /**
     * Runs the navigation in the lifecycle scope of who navigates (so that it is cancelled with
     * it) and hands the outcome to callback, or with the Activity result to biCallback.
     */
    private fun navigate(biCallback: BiCallback<ActivityResult>?, callback: Callback?) {
        val delivered = Ref.BooleanRef()
        val owner: LifecycleOwner? = fragment ?: RouterRequest.findActivity(context) as? LifecycleOwner
        val scope = owner?.lifecycleScope ?: globalScope
        // Started at once on the main thread, even in a scope already cancelled, so that such a
        // navigation is reported as cancelled.
        val start = if (Looper.myLooper() == Looper.getMainLooper()) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT
        scope.launch(Dispatchers.Main.immediate, start) {
            var request: RouterRequest? = null
            var activityResult: ActivityResult? = null
            val target: () -> Callback = {
                callback ?: BiCallbackAdapterCallback(biCallback!!, activityResult)
            }
            try {
                val run = Run(build().also { request = it })
                val result = run.execute()
                if (biCallback != null) {
                    activityResult = run.awaitActivityResult()
                }
                deliver(target(), delivered, result)
            } catch (e: CancellationException) {
                deliver(target(), delivered, RouterErrorResult(request, NavigationCancelException(cause = e, originalRequest = request)))
            } catch (e: Throwable) {
                deliver(target(), delivered, RouterErrorResult(request, e))
            }
        }
    }

    /**
     * One run of the interceptor chain for a request.
     */
    private inner class Run(private val originalRequest: RouterRequest) {

        private var pendingResult: CompletableDeferred<ActivityResult>? = null
        private var launcher: ActivityResultLauncher<Intent>? = null

        suspend fun execute(): RouterResult {
            val route = RouterCenter.findRoute(originalRequest.uri)
            val interceptors = ArrayList<RouterInterceptor>()
            interceptors.addAll(InterceptorCenter.globalInterceptors())
            route?.let { bean ->
                RouterCenter.pageInterceptors(bean).forEach { interceptors.add(InterceptorCenter.byName(it.interceptorAnnoName)) }
            }
            interceptors.add(StartInterceptor())
            return InterceptorChain(interceptors, 0, originalRequest).proceed(originalRequest)
        }

        suspend fun awaitActivityResult(): ActivityResult {
            val deferred = pendingResult ?: throw ActivityResultException("the target was not started for a result")
            try {
                return deferred.await()
            } finally {
                launcher?.unregister()
            }
        }

        /**
         * The last interceptor: starts the routed Activity (or the degrade's Intent).
         */
        private inner class StartInterceptor : RouterInterceptor {

            override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
                val request = chain.request()
                val activity = request.rawActivity
                if (activity != null && activity.isDestroyed || request.fragment?.isRemoving == true) {
                    throw NavigationCancelException(message = "who navigates is gone", originalRequest = request)
                }
                val starter: Context = request.context ?: Component.getApplication()
                val bean = RouterCenter.findRoute(request.uri)
                val intent = when {
                    bean?.clazz != null -> Intent(starter, bean.clazz.java)
                    else -> RouterDegradeCenter.findDegrade(request)?.onDegrade(request)
                        ?: throw TargetActivityNotFoundException("no route for ${request.uri}")
                }
                intent.putExtras(request.bundle)
                request.intentFlags.forEach { intent.addFlags(it) }
                val requestCode = request.requestCode
                if (requestCode != null) {
                    startForResult(request, requestCode, intent)
                } else if (request.fragment != null) {
                    request.fragment.startActivity(intent)
                } else {
                    if (starter !is Activity && RouterRequest.findActivity(starter) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    starter.startActivity(intent)
                }
                return RouterResult(originalRequest = originalRequest, finalRequest = request)
            }

            /**
             * The result comes back through the ActivityResultRegistry of the navigating
             * Activity (of the fragment's Activity, or of the top Activity for a non-Activity
             * context).
             */
            private fun startForResult(request: RouterRequest, requestCode: Int, intent: Intent) {
                val activity = request.fragment?.activity ?: request.rawActivity ?: ActivityStack.topAliveActivity
                val receiver = activity as? ComponentActivity
                    ?: throw ActivityResultException("a result needs a ComponentActivity to come back to, not $activity")
                val deferred = CompletableDeferred<ActivityResult>()
                val key = "com.xiaojinzi.component.result#" + resultKeys.incrementAndGet()
                val registered = receiver.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) {
                    deferred.complete(ActivityResult(requestCode, it.resultCode, it.data))
                }
                pendingResult = deferred
                launcher = registered
                registered.launch(intent)
            }

        }

    }

    override fun putBoolean(key: String, value: Boolean?): NavigatorImpl = apply { value?.let { bundle.putBoolean(key, it) } }

    override fun putBooleanArray(key: String, value: BooleanArray?): NavigatorImpl = apply { value?.let { bundle.putBooleanArray(key, it) } }

    override fun putBundle(key: String, value: Bundle?): NavigatorImpl = apply { value?.let { bundle.putBundle(key, it) } }

    override fun putByte(key: String, value: Byte?): NavigatorImpl = apply { value?.let { bundle.putByte(key, it) } }

    override fun putByteArray(key: String, value: ByteArray?): NavigatorImpl = apply { value?.let { bundle.putByteArray(key, it) } }

    override fun putChar(key: String, value: Char?): NavigatorImpl = apply { value?.let { bundle.putChar(key, it) } }

    override fun putCharArray(key: String, value: CharArray?): NavigatorImpl = apply { value?.let { bundle.putCharArray(key, it) } }

    override fun putCharSequence(key: String, value: CharSequence?): NavigatorImpl = apply { value?.let { bundle.putCharSequence(key, it) } }

    override fun putCharSequenceArrayList(key: String, value: ArrayList<CharSequence>?): NavigatorImpl =
        apply { value?.let { bundle.putCharSequenceArrayList(key, it) } }

    override fun putCharSequenceArray(key: String, value: Array<CharSequence>?): NavigatorImpl =
        apply { value?.let { bundle.putCharSequenceArray(key, it) } }

    override fun putDouble(key: String, value: Double?): NavigatorImpl = apply { value?.let { bundle.putDouble(key, it) } }

    override fun putDoubleArray(key: String, value: DoubleArray?): NavigatorImpl = apply { value?.let { bundle.putDoubleArray(key, it) } }

    override fun putFloat(key: String, value: Float?): NavigatorImpl = apply { value?.let { bundle.putFloat(key, it) } }

    override fun putFloatArray(key: String, value: FloatArray?): NavigatorImpl = apply { value?.let { bundle.putFloatArray(key, it) } }

    override fun putInt(key: String, value: Int?): NavigatorImpl = apply { value?.let { bundle.putInt(key, it) } }

    override fun putIntArray(key: String, value: IntArray?): NavigatorImpl = apply { value?.let { bundle.putIntArray(key, it) } }

    override fun putIntegerArrayList(key: String, value: ArrayList<Int>?): NavigatorImpl =
        apply { value?.let { bundle.putIntegerArrayList(key, it) } }

    override fun putLong(key: String, value: Long?): NavigatorImpl = apply { value?.let { bundle.putLong(key, it) } }

    override fun putLongArray(key: String, value: LongArray?): NavigatorImpl = apply { value?.let { bundle.putLongArray(key, it) } }

    override fun putParcelable(key: String, value: Parcelable?): NavigatorImpl = apply { value?.let { bundle.putParcelable(key, it) } }

    override fun <P : Parcelable?> putParcelableArray(key: String, value: Array<P>?): NavigatorImpl =
        apply { value?.let { bundle.putParcelableArray(key, it) } }

    override fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>?): NavigatorImpl =
        apply { value?.let { bundle.putParcelableArrayList(key, it) } }

    override fun putSerializable(key: String, value: Serializable?): NavigatorImpl = apply { value?.let { bundle.putSerializable(key, it) } }

    override fun putShort(key: String, value: Short?): NavigatorImpl = apply { value?.let { bundle.putShort(key, it) } }

    override fun putShortArray(key: String, value: ShortArray?): NavigatorImpl = apply { value?.let { bundle.putShortArray(key, it) } }

    override fun putSparseParcelableArray(key: String, value: SparseArray<out Parcelable>?): NavigatorImpl =
        apply { value?.let { bundle.putSparseParcelableArray(key, it) } }

    override fun putString(key: String, value: String?): NavigatorImpl = apply { value?.let { bundle.putString(key, it) } }

    override fun putStringArray(key: String, value: Array<String>?): NavigatorImpl = apply { value?.let { bundle.putStringArray(key, it) } }

    override fun putStringArrayList(key: String, value: ArrayList<String>?): NavigatorImpl =
        apply { value?.let { bundle.putStringArrayList(key, it) } }

    override fun putAll(bundle: Bundle?): NavigatorImpl = apply { bundle?.let { this.bundle.putAll(it) } }

    /**
     * Logs failures that ErrorIgnore does not ignore; the outcome of a navigation that nobody
     * listens to.
     */
    private open class LogCallback : Callback {

        override fun onSuccess(result: RouterResult) {
        }

        override fun onError(errorResult: RouterErrorResult) {
            if (!ErrorIgnore.isIgnore(errorResult.error)) {
                Log.e(TAG, "navigation to ${errorResult.originalRequest?.uri} failed", errorResult.error)
            }
        }

        override fun onCancel(request: RouterRequest?) {
        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
        }

        companion object : LogCallback()

    }

    /**
     * Hands a Callback's outcome to a BiCallback, with the Activity result on success.
     */
    private class BiCallbackAdapterCallback(
        private val biCallback: BiCallback<ActivityResult>,
        private val activityResult: ActivityResult?,
    ) : Callback {

        override fun onSuccess(result: RouterResult) {
            biCallback.onSuccess(result, activityResult!!)
        }

        override fun onError(errorResult: RouterErrorResult) {
            biCallback.onError(errorResult)
        }

        override fun onCancel(request: RouterRequest?) {
            biCallback.onCancel(request)
        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
        }

    }

    companion object {

        private const val TAG = "Router"

        private val globalScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private val resultKeys = AtomicInteger()

        /**
         * Delivers outcome (a RouterResult or a RouterErrorResult) to callback on the main
         * thread, unless delivered says it already went.
         */
        private fun deliver(callback: Callback, delivered: Ref.BooleanRef, outcome: Any) {
            val resultRef = Ref.ObjectRef<Any>()
            resultRef.element = outcome
            val guard = OneShotFunction(delivered, 0)
            val task = NavigateAction(resultRef, callback, 0)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                guard.invoke(task)
            } else {
                mainHandler.post { guard.invoke(task) }
            }
        }

        /**
         * onEvent with what resultRef holds.
         */
        @JvmStatic
        fun notifyCallback(resultRef: Ref.ObjectRef<*>, callback: Callback): Any? {
            val outcome = resultRef.element
            callback.onEvent(outcome as? RouterResult, outcome as? RouterErrorResult)
            return Unit
        }

        /**
         * Runs action the first time only; flagRef records that it ran.
         */
        @JvmStatic
        fun runGuarded(flagRef: Ref.BooleanRef, action: () -> Any?): Any? {
            if (flagRef.element) return null
            flagRef.element = true
            return action()
        }

    }

}
