package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Compared to BaseViewModelFragment, the ViewModel here is scoped to the Fragment itself
 */
abstract class BaseLazyViewModelFragment<VM : ViewModel, Binding : ViewBinding>() :
    BaseViewBindingFragment<Binding>() {

    /**
     * Unlike BaseViewModelFragment, it is scoped to this fragment and cleared along with it.
     */
    val viewModel: VM by lazy {
        @Suppress("DEPRECATION")
        ViewModelProvider(
            this@BaseLazyViewModelFragment, defaultViewModelProviderFactory
        )[createViewModel()::class.java]
    }

    /**
     * To create the ViewModel instance from child class
     */
    abstract fun createViewModel(): VM

    abstract fun loadData();

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so it runs again when the view is recreated from the back
        // stack.
        loadData()
    }
}
