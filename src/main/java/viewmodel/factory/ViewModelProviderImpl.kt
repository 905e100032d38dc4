/*
 * Returns the view model stored under a key, creating and storing a new one with the factory when
 * the stored one is missing or of another class. All work runs while holding lock, so calls on one
 * provider do not interleave.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import lock.LockObject

class ViewModelProviderImpl(
    val store: ViewModelStore,
    val factory: ViewModelProvider.Factory,
    val defaultExtras: CreationExtras,
) {
    val lock = LockObject()

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String,
    ): T {
        synchronized(lock) {
            val viewModel = store.a[key]
            // isInstance is false for null, so a missing entry also falls through to creation; a
            // reused instance is first passed to an OnRequeryFactory.
            if (modelClass.isInstance(viewModel)) {
                (factory as? ViewModelProvider.OnRequeryFactory)?.d(viewModel!!)
                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            }
            val extras = MutableCreationExtras(defaultExtras)
            // Puts the key under VIEW_MODEL_KEY so the factory can see which key it creates for.
            extras.map[ViewModelProvider.VIEW_MODEL_KEY] = key
            val newViewModel =
                try {
                    // An AbstractMethodError moves on to an older factory method: first the one
                    // taking the Java class and extras, then the Java class alone.
                    factory.c(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        @Suppress("DEPRECATION")
                        factory.a(modelClass.java, extras)
                    } catch (e: AbstractMethodError) {
                        @Suppress("UNCHECKED_CAST", "DEPRECATION")
                        factory.b(modelClass.java)
                    }
                }
            // A replaced view model is cleared
            store.a.put(key, newViewModel)?.c()
            return newViewModel
        }
    }
}
