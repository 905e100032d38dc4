/*
 * Starts an account switch by label and offers syncRelay, which emits a loading event and then
 * syncs a user through RelaySyncTask with a profile subscriber when isLoginSuccess, or otherwise
 * through AccountSwitchHolder.
 */
package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.UserProfileSubscriber
import com.belvivia.moss.sdk.model.UiLoading
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.base.manager.AccountSwitchHolder
import com.belvivia.moss.base.manager.RelaySyncTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SwitchAccountVM : StateViewModel<User>() {

  fun switchAccount(label: String) {
    viewModelScope.launch {
      LoginTask(label,this@SwitchAccountVM).run()
    }
  }

  companion object {

    @JvmStatic
    suspend fun syncRelay(vm: SwitchAccountVM, user: User) {
      if (user.isLoginSuccess) {
        vm.mutableEvents.emit(UiState.Loading())
        // One holder per call, shared by FlagSetterAction and LoginLaunchAction so both see the
        // same boolean.
        val ref = Ref.BooleanRef()
        RelaySyncTask.runAndCollect(
          UserProfileSubscriber(user, FlagSetterAction(ref, vm, 0)),
          LoginLaunchAction(ref, vm, user, 0),
          SettingsLaunchAction(vm, 0)
        )
      } else {
        // Here loading carries UiLoading(1), and each action gets 1 where the other branch passes
        // 0.
        vm.mutableEvents.emit(UiState.Loading(UiLoading(1)))
        val ref = Ref.BooleanRef()
        AccountSwitchHolder.sync(
          user,
          FlagSetterAction(ref, vm, 1),
          LoginLaunchAction(ref, vm, user, 1),
          SettingsLaunchAction(vm, 1)
        )
      }
    }
  }
}
