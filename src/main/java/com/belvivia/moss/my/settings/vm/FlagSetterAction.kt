/*
 * A function object that, whatever its actionId, sets the shared flag to true and then launches a
 * DeletedAccountTask in the view model's scope. Code holding the flag can therefore see that the
 * action ran.
 */
package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FlagSetterAction(
    private val flag: Ref.BooleanRef,
    private val viewModel: SwitchAccountVM,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                this.flag.element = true
                this.viewModel.viewModelScope.launch {
                    DeletedAccountTask(this@FlagSetterAction.viewModel).run()
                }
            }
            else -> {
                this.flag.element = true
                this.viewModel.viewModelScope.launch {
                    DeletedAccountTask(this@FlagSetterAction.viewModel).run()
                }
            }
        }
    }
}
