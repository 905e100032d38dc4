/*
 * Provides a base activity that inflates a view binding lazily and installs it as the content view
 * with edge-to-edge drawing. It also hides the soft keyboard when a touch lands outside the
 * focused text field. Subclasses supply the binding through one of three chained hooks. They can
 * also adjust insets, exclude views from keyboard dismissal, and share one loading dialog that
 * onDestroy dismisses. Start, stop and configuration changes are passed on to CountlyUtils.
 */
package app.base

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.Component
import app.ui.LoadingDialog
import androidx.viewbinding.ViewBinding

/**
 * 基类Activity
 * 带有viewBinding
 */
abstract class BaseBindingActivity<Binding: ViewBinding> : AppCompatActivity() {

    companion object {
        /**
         * Strict bounds test in window coordinates: for a view at (100,200) sized 50x40, the point
         * (120,210) is inside, but any point on an edge such as x=100 is outside.
         */
        private fun isTouchInside(v: View, event: MotionEvent): Boolean {
            val location = intArrayOf(0, 0)
            val x = event.x
            val y = event.y

            v.getLocationInWindow(location)
            val l =  location[0]
            val t =  location[1]
            val b = t + v.height
            val r = l + v.width
            return x > l && x < r && y > t && y < b
        }
    }

    /**
     * Null until the first showLoading call, then reused by every later call.
     */
    protected var loadingDialog: LoadingDialog? = null

    /**
     * Inflated on first access, which onCreate triggers through setContentView; the hook chain
     * ends in NotImplementedError unless a subclass overrides one of the three hooks.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        inflateBinding()
    }

    // Subclasses override any one of these three names.
    open fun inflateBinding(): Binding = createBinding()
    open fun createBinding(): Binding = createViewBinding()
    open fun createViewBinding(): Binding = throw NotImplementedError("inflateBinding")

    /**
     * Receives the negated bottom system-bar inset in the top slot, so a 48px bar arrives as top
     * -48; the listener ignores the returned value.
     */
    open fun applyWindowInsets(rectInsets: Insets): Insets {
        return rectInsets
    }

    private var dismissOnTouchOutside = true

    /**
     * 获取触摸不消失键盘View
     */
    open fun getTouchExcludedViews(): ArrayList<View> {
        return arrayListOf()
    }

    /**
     * One flag drives both outside-touch and back-key cancellation; repeated calls show the same
     * dialog instance again.
     */
    fun showLoading(dismissOnTouchOutside: Boolean): LoadingDialog? {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.setCanceledOnTouchOutside(dismissOnTouchOutside)
        loadingDialog?.setCancelable(dismissOnTouchOutside)

        loadingDialog?.show()
        return loadingDialog
    }

    /**
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    fun dismissLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    // Callers in every part name it hideLoading.
    fun hideLoading() = dismissLoading()

    /**
     * Returns false only for one activity class matched by its fully qualified name.
     */
    open fun isHideKeyboardOnTouch(): Boolean {
        if (javaClass.name == "com.belvivia.moss.home.conversation.ConversationActivity") {
            return false
        }

        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Only ACTION_DOWN is inspected for keyboard hiding; every other action skips the
            // check.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // 点击事件分发，判断只有点击位置为输入框（`EditText`）时不进行处理，并隐藏软键盘
                // 这里的输入框指的是正在输入的输入框，并不包含输入框下方区域
                val v = this.currentFocus
                var shouldHideInput = v is EditText

                // Hiding needs three things: an EditText has focus, the touch misses it, and no
                // view from getTouchExcludedViews contains the touch.
                if (this.isHideKeyboardOnTouch() && v is EditText && !isTouchInside(v, ev)) {
                    for (excludedView in this.getTouchExcludedViews()) {
                        if (isTouchInside(excludedView, ev)) {
                            shouldHideInput = false
                            break
                        }
                    }

                    if (shouldHideInput) {
                        val inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)

                        // Returning true consumes the down event, so the touched view never
                        // receives this gesture.
                        v?.apply {
                            v.clearFocus()
                            return true
                        }

                        return true
                    }
                }

                // 点击到EditText区域返回系统处理
                return super.dispatchTouchEvent(ev)
            }

            // Non-down events go straight to the window, falling back to onTouchEvent when the
            // window does not consume them.
            return window.superDispatchTouchEvent(ev) || this.onTouchEvent(ev)
        } catch (e: Exception) {
            L.e(e)
            return super.dispatchTouchEvent(ev)
        }
    }

    override fun getDelegate(): AppCompatDelegate {
        // Every delegate request wraps the superclass delegate in BaseContextWrappingDelegate.
        return BaseContextWrappingDelegate(super.getDelegate())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CountlyUtils.activityOnConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        L.d("BaseActivity onCreate() this: $this")

        window.decorView.let {
            // Reports the bottom system-bar inset to applyWindowInsets and passes the insets on
            // unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                applyWindowInsets(Insets.of(0, -insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom, 0, 0))
                insets
            }
        }
        // First access of binding, so inflation happens here, after super.onCreate.
        setContentView(binding.root)

        // Runs after the content view is set, so the binding already exists when injection
        // happens.
        Component.inject(this)

        // Only a solid ColorDrawable root background is copied to the decor view; any other
        // drawable leaves the decor untouched.
        val background = binding.root.background
        if (background != null && background is ColorDrawable) {
            window.decorView.setBackgroundColor(background.color)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closes a loading dialog that is still showing when the activity is destroyed.
        dismissLoading()
    }

    override fun onStart() {
        super.onStart()
        CountlyUtils.activityOnStart(this)
    }

    override fun onStop() {
        super.onStop()
        CountlyUtils.activityOnStop()
    }
}
