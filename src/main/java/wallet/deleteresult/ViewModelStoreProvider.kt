/*
 * Supplies the activity's ViewModelStore, read through ActivityProvider on each invocation.
 */
package wallet.deleteresult

import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0 as Action

class ViewModelStoreProvider(val owner: ActivityProvider) : Action<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.activity.viewModelStore
    }
}
