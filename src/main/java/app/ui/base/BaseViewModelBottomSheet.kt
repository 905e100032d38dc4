/*
 * Bottom sheet base that shares a ViewModel with its host activity, keyed only by the class of
 * whatever createViewModel returns. In onViewCreated it injects components, forces the ViewModel
 * to be created, then calls initData.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.xiaojinzi.component.Component
import androidx.viewbinding.ViewBinding

abstract class BaseViewModelBottomSheet<VM : ViewModel, Binding : ViewBinding>() :
    BaseBottomSheetDialog<Binding>() {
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

    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Component.inject(this)
        // Reading the property resolves the lazy ViewModel before initData runs.
        viewModel
        initData()
    }
}
