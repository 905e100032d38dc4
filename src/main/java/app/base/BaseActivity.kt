/*
 * Extends the binding activity with a lazily created view model and a chain of four setup hooks,
 * each defaulting to the next. The chain runs once, after super.onCreate has already installed the
 * binding as content.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * 基类Activity
 * 带有viewBinding
 * 带有viewModel
 */
abstract class BaseActivity<VM: ViewModel, Binding: ViewBinding>: BaseBindingActivity<Binding>() {

    /**
     * Built on first access through createViewModel; later reads return the same instance.
     */
    val viewModel: VM by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createViewModel()
    }

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    // Subclasses override any one of these four names.
    open fun initViews() = initView()
    open fun initView() = setupViews()
    open fun setupViews() = setupView()
    open fun setupView() {}
}
