package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * A view model of [viewModelClass] for [owner], kept in the store that [storeProducer] gives and
 * made by the owner's default factory on first access.
 */
fun <VM : ViewModel> createViewModelLazy(
    owner: ComponentActivity,
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
): Lazy<VM> = ViewModelLazy(viewModelClass, storeProducer, { owner.defaultViewModelProviderFactory })
