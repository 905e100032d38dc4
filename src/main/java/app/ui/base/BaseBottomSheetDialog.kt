/*
 * Base for bottom sheet dialogs whose content comes from a ViewBinding that subclasses create
 * lazily. The same binding supplies the root view in onCreateView and is reused in onViewCreated
 * to set the window's status bar appearance. A loading dialog is built from the host activity on
 * first show and dismissed only while that activity is alive. Component injection runs in
 * onCreate.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.LoadingDialog
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.UiModeHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xiaojinzi.component.Component
import androidx.viewbinding.ViewBinding

abstract class BaseBottomSheetDialog<Binding : ViewBinding>() : BottomSheetDialogFragment() {

    /**
     * Built once on first access and kept for the fragment's lifetime, so every onCreateView
     * returns the same root view.
     */
    val binding: Binding by lazy {
        createBinding()
    }

    var loadingDialog: LoadingDialog? = null

    /**
     * Does nothing when no activity is attached and no loading dialog exists yet.
     */
    fun showDialog() {
        if (loadingDialog == null) {
            activity?.let {
                loadingDialog = LoadingDialog(it)
            }
        }
        loadingDialog?.show()
    }

    fun dismissDialog() {
        if (loadingDialog?.isShowing == true && activity?.isFinishing == false && activity?.isDestroyed == false) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Abstract method to create the ViewBinding for the fragment
     */
    abstract fun createBinding(): Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = this.binding.run {
        root.isClickable = true
        // Sets a default background only when the layout has none and a parent container was
        // supplied.
        if (root.background == null && container != null) {
            root.setBackgroundResource(R.color.bg_color_container)
        }
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            it.window?.let { w ->
                val insetsController = WindowInsetsControllerCompat(
                    w, binding.root
                )
                binding.root.context.let {
                    // Light status bar icons are requested when UiModeHelper reports night mode.
                    insetsController.isAppearanceLightStatusBars = UiModeHelper.isNightMode(it)
                }

                ViewCompat.setOnApplyWindowInsetsListener(w.decorView) { _, insets ->
                    insets
                }
            }
        }
    }
}
