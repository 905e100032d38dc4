/*
 * Base for dialog fragments whose view comes from a lazily created ViewBinding, with component
 * injection in onCreate. Dismissing the dialog also closes any loading dialog a subclass assigned,
 * as long as the activity is still alive. A call to show is skipped once the fragment manager has
 * saved its state.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.LoadingDialog
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.Component
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<Binding : ViewBinding>() : DialogFragment() {

    val binding: Binding by lazy {
        createBinding()
    }

    var loadingDialog: LoadingDialog? = null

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
        if (root.background == null && container != null) {
            root.setBackgroundResource(R.color.bg_color_container)
        }
        root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closes a loading dialog left open so it does not outlive this dialog.
        dismissDialog()
    }

    override fun show(
        manager: FragmentManager, tag: String?
    ) {
        // Committing after state is saved would throw, so the call is dropped silently instead.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }
}
