/*
 * Builds ViewModelLazy delegates for three base UI classes and BaseActivity. Each delegate pairs
 * the given ViewModel class and store producer with a supplier built on the receiver with type 0.
 * Nothing is resolved when the delegate is built. The store and factory producers run only when
 * the delegate's value is first read.
 */
package app.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import app.ui.base.BaseLazyViewModelFragment
import app.ui.base.BaseViewModelBottomSheet
import app.ui.base.BaseViewModelFragment

import app.base.BaseActivity

import kotlin.reflect.KClass

@MainThread
fun <VM : ViewModel> BaseViewModelBottomSheet<*, *>.activityViewModelDelegate(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore): ViewModelLazy<VM> {
    val factoryPromise = ActivityFactorySupplier(this, 0)
    // The cast only retypes the supplier. With type 0 the supplier returns the owner's
    // defaultViewModelProviderFactory, and ViewModelLazy calls it on first access and uses the
    // result as the factory.
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise as () -> ViewModelProvider.Factory)
}

@MainThread
fun <VM : ViewModel> BaseLazyViewModelFragment<*, *>.fragmentViewModelDelegate(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore): ViewModelLazy<VM> {
    val factoryPromise = FragmentFactorySupplier(this, 0)
    // Same pattern as the bottom-sheet delegate, but the lazy fragment owner supplies the default
    // factory.
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise as () -> ViewModelProvider.Factory)
}

@MainThread
fun <VM : ViewModel> BaseViewModelFragment<*, *>.backStackViewModelDelegate(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore): ViewModelLazy<VM> {
    val factoryPromise = BackStackFactorySupplier(this, 0)
    // Same pattern again, with the back-stack fragment owner supplying the default factory.
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise as () -> ViewModelProvider.Factory)
}

@MainThread
fun <VM : ViewModel> BaseActivity<*, *>.extrasViewModelDelegate(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore): ViewModelLazy<VM> {
    // This is the ViewModelProvider class in this package, not the imported androidx one. It is
    // built with the activity and 0, then cast to a factory producer like the others.
    val factoryPromise = app.viewmodel.ViewModelProvider(this, 0)
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise as () -> ViewModelProvider.Factory)
}
