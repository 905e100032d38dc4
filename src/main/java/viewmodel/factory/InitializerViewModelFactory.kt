/*
 * Creates view models by finding the initializer registered for the requested class and running it
 * with the given extras.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
    val initializers = initializers

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        val kotlinClass = modelClass.kotlin
        // Matching is by exact class and the first match wins, so a subclass or an unregistered
        // class leads to IllegalArgumentException.
        @Suppress("UNCHECKED_CAST")
        return initializers.firstOrNull { it.clazz == kotlinClass }?.initializer?.invoke(extras) as T?
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${kotlinClass.qualifiedName}",
            )
    }
}
