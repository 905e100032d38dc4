/*
 * Collects one initializer per view model class and turns them into an
 * InitializerViewModelFactory.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl

@ViewModelFactoryDsl
class ViewModelFactoryBuilder {
    val initializers = LinkedHashMap<KClass<*>, ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T,
    ) {
        // Registering the same class twice fails here with IllegalArgumentException.
        require(!initializers.contains(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    /**
     * Initializers are passed in insertion order, which LinkedHashMap keeps, and the unique keys
     * leave the factory one match per class.
     */
    fun build() = InitializerViewModelFactory(*initializers.values.toTypedArray())
}
