/*
 * Fragment base whose ViewModel is scoped to the host activity, keyed by the class of
 * createViewModel's result, and whose loadData runs only on the first onResume.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseViewModelFragment<VM : ViewModel, Binding : ViewBinding>() :
    BaseViewBindingFragment<Binding>() {
    val viewModel: VM by lazy {
        @Suppress("DEPRECATION")
        ViewModelProvider(
            requireActivity(),
            defaultViewModelProviderFactory
        )[createViewModel()::class.java]
    }

    /**
     * To create the ViewModel instance from child class
     */
    abstract fun createViewModel(): VM
    abstract fun loadData()
    /**
     * Stays true for this instance, so later resumes skip loadData.
     */
    protected var loaded = false
    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loadData()
            loaded = true
        }
    }
}
