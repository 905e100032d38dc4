/*
 * Function object whose every call throws NullPointerException instead of returning a
 * ViewModelStore.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore

class ThrowingViewModelStoreFn : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = throw NullPointerException()
}
