/*
 * Pairs a view model class with the lambda that builds it from creation extras.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T : ViewModel>(
    val clazz: KClass<*>,
    val initializer: CreationExtras.() -> T,
)
