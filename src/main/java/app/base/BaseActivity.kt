package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import v4.LayoutBinding

/**
 * 基类Activity
 * 带有viewBinding
 * 带有viewModel
 */
abstract class BaseActivity<VM: ViewModel, Binding: LayoutBinding>: BaseBindingActivity<Binding>() {

    /**
     * Created on first access, not at construction.
     */
    val viewModel: VM by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createViewModel()
    }

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate, so the binding is already content and injection done.
        initViews()
    }

    abstract fun initViews()
}
