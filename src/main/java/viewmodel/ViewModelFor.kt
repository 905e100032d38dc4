package viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import app.base.BaseActivity
import app.viewmodel.extrasViewModelDelegate
import kotlin.reflect.KClass

/**
 * The screen's view model of [viewModelClass], made lazily by the default factory in the store
 * that [storeProducer] gives (the name the preview screens use for extrasViewModelDelegate).
 */
@MainThread
fun <VM : ViewModel> BaseActivity<*, *>.viewModelFor(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore): ViewModelLazy<VM> =
    extrasViewModelDelegate(viewModelClass, storeProducer)
