/*
 * Works as a no-argument callback that, unless the shared flag is set, launches LoginSuccessTask
 * on the IO dispatcher in the view model's scope, so the work is cancelled with that scope.
 */
package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.sdk.model.req.account.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginLaunchAction(
    private val flag: Ref.BooleanRef,
    private val viewModel: SwitchAccountVM,
    private val user:User,
    private val mode:Int
): () -> Unit {

    override fun invoke() {
        // Mode 0 runs the task without starting sync; any other mode starts it.
        when(mode){
            0->{
                // The flag is read each time the callback runs, so setting it beforehand
                // suppresses the login.
                if (!flag.element){
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoginSuccessTask(user,viewModel,false).run()
                    }
                }
            }
            else->{
                if (!flag.element){
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        LoginSuccessTask(user,viewModel,true).run()
                    }
                }
            }
        }
    }
}
