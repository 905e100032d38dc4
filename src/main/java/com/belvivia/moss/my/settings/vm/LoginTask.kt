/*
 * Logs in from a private key by logging out, deriving the public key and saving the key pair. It
 * then hands SwitchAccountVM.syncRelay the locally stored user for that key, or a newly built one.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import activitytracker.AppConfig

class LoginTask(
    private val privateKey:String,
    private val viewModel: SwitchAccountVM
) {
    suspend fun run(){
        // Logout runs before the new keys are saved, so the previous session ends first.
        UserProfileManager.logout(null)
        // 生成公钥
        val publicKey = KeyUtils.derivePubkey(privateKey)
        AppConfig.saveKeys(publicKey,privateKey)
        val targetUser = UserProfileManager.getUserByPubkey(publicKey)
        if (targetUser!=null){
            //本地查得用户
            SwitchAccountVM.syncRelay(viewModel, targetUser)
        }else{
            //本地查不到用户，创建一个
            val newUser = User(
                publicKey,
                privateKey,
                false,
            )
            SwitchAccountVM.syncRelay(viewModel, newUser)
        }
    }
}
