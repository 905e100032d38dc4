/*
 * Base fragment that inflates its view through a lazily created ViewBinding and offers a loading
 * dialog tied to the host activity. Component injection runs in onCreate, and the binding root
 * becomes the fragment's view in onCreateView. showDialog and dismissDialog share the single
 * dialog field.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.LoadingDialog
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.Component
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<Binding : ViewBinding>() : Fragment() {

    val binding: Binding by lazy {
        createBinding()
    }

    var dialog: LoadingDialog? = null

    /**
     * Builds the dialog once from the attached activity and reuses it; with no activity and no
     * dialog yet, nothing is shown.
     */
    fun showDialog() {
        if (dialog == null) {
            activity?.let {
                dialog = LoadingDialog(it)
            }
        }
        dialog?.show()
    }

    fun dismissDialog() {
        if (dialog?.isShowing == true && activity?.isFinishing == false && activity?.isDestroyed == false) {
            dialog?.dismiss()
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
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = this.binding.run {
        root.isClickable = true
        if (root.background == null && container != null) {
            root.setBackgroundResource(R.color.bg_color_page)
        }
        root
    }
}
