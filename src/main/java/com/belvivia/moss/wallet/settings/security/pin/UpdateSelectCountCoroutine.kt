/*
 * Reacts to each change in the six-digit PIN entry on PinCodeActivity: it hides any error tip,
 * moves the indicator and, once six items are selected, joins them into inputPinCode and branches
 * on getPinType(). Types 1, 4 and 6 store the raw first entry on the set, modify or reset service
 * and open a new PinCodeActivity for the matching confirm step (2, 5, 7). The confirm steps
 * compare the entry with the stored newPinCode, replace it with the encrypted pair, then either
 * submit the request or open 2FA. Types 3 and 8 pass the PIN to the view model for verification.
 */
package com.belvivia.moss.wallet.settings.security.pin

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.app.android.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.wallet.model.WalletSignReq
import com.belvivia.moss.wallet.settings.security.auth2f.verify.Auth2FVerifyActivity
import com.belvivia.moss.wallet.spi.ModifyPinCodeService
import com.belvivia.moss.wallet.spi.ResetPinCodeService
import com.belvivia.moss.wallet.spi.SetPinCodeService
import com.belvivia.moss.wallet.vm.PinCodeVM
import com.xiaojinzi.component.impl.service.service

import verify.SecureActionService
import verify.SignCodeType

import kotlinx.coroutines.delay

/**
 * 协程体: 更新选中数量
 * @see PinCodeActivity.updateSelectCount
 */
suspend fun PinCodeActivity.updateSelectCount(selectedItems: ArrayList<String>) {
    if (binding.tvErrorTip.isVisible) {
        ImageUtils.setInvisible(binding.tvErrorTip)
    }
    pinIndicator?.setPosition(selectedItems.size)
    // Until six digits are in, only the indicator moves; three items, for example, set it to 3 and
    // return here.
    if (selectedItems.size != 6) { // 密码未输入满
        return
    }
    // Reset first so digits from an earlier full entry are not appended; items "1" to "6" give
    // "123456".
    inputPinCode = ""
    selectedItems.forEach { item -> inputPinCode += item }
    when (getPinType()) {
        // The raw PIN is stored under the fixed name "set_pin_code", while type 2 reads it back by
        // getServiceName(), so the confirm check only matches when both lookups reach the same
        // stored newPinCode.
        1 -> { // 设置阶段：首次输入密码
            (service(SecureActionService::class, "set_pin_code") as SetPinCodeService).setNewPinCode(inputPinCode, "") // 保存密码
            startActivity(PinCodeActivity.createIntent(this, 2, getServiceName())) // 进入下一阶段：二次输入密码
            // This screen's indicator and keyboard selections are cleared only after the confirm
            // screen is started and 500 ms have passed.
            delay(500)
            pinIndicator?.setPosition(0)
            keyboardAdapter?.items?.clear()
        }

        2 -> { // 设置阶段：二次输入密码
            val service = service(SecureActionService::class, getServiceName()) as SetPinCodeService // 只是借用前面步骤保存的密码
            // A mismatch leaves the stored first entry untouched and only shows the error tip.
            if (inputPinCode == service.newPinCode) { // 判断两次是否一致
                val encryptPair = EncryptUtils.encryptWalletAes(inputPinCode)
                // From here newPinCode holds the encrypted value, not the raw PIN.
                service.setNewPinCode(encryptPair.first, encryptPair.second) // 保存加密后的密码
                val service1 = service<SecureActionService<*>>(SecureActionService::class, getServiceName())
                service1?.request(lifecycleScope, Pair(SignCodeType.PIN_CODE, ""), DisablePinMapper(this@updateSelectCount))
            } else {
                showErrorTip(getString(R.string.crypto_wallet_security_pin_verify_invalid_tip))
            }
        }

        3,
        8 -> { // 基础流程：验证用户输入的密码是否和保存的密码是否一致
            val vm = viewModel
            vm.verifyPinCode(WalletSignReq(inputPinCode))
        }

        4 -> { // 修改流程：设置新密码首次输入
            (service(SecureActionService::class, "modify_pin_code") as ModifyPinCodeService).setNewPinCode(inputPinCode, "")
            startActivity(PinCodeActivity.createIntent(this, 5, getServiceName())) // 进入下一阶段：二次输入新密码
            delay(500)
            pinIndicator?.setPosition(0)
            keyboardAdapter?.items?.clear()
        }

        5 -> { // 修改流程: 设置新密码二次输入, 然后执行提交申请
            val service = service(SecureActionService::class, getServiceName()) as ModifyPinCodeService
            // The entry passes if it equals newPinCode or firstPinCode; after the encryption
            // below, newPinCode no longer holds the raw PIN, so on a later pass only firstPinCode
            // can still match.
            if (inputPinCode != service.newPinCode && inputPinCode != firstPinCode) {
                showErrorTip(getString(R.string.crypto_wallet_security_pin_verify_invalid_tip))
                return
            }
            // firstPinCode is set on the first accepted confirmation and then kept.
            if (firstPinCode.isEmpty()) {
                firstPinCode = inputPinCode
            }
            val encryptPair = EncryptUtils.encryptWalletAes(inputPinCode)
            service.setNewPinCode(encryptPair.first, encryptPair.second) // 保存加密后的密码
            // With 2FA on, nothing is sent here: the entry state is cleared and
            // Auth2FVerifyActivity with type 3 and "modify_pin_code" takes over.
            if (UserProfileCache.profile?.twoFaEnable == true) { // 判断2FA是否开启
                startActivity(Auth2FVerifyActivity.newIntent(this, 3, "modify_pin_code")) // 进入下一阶段，2FA验证
                inputPinCode = ""
                pinIndicator?.setPosition(0)
                keyboardAdapter?.items?.clear()
                return
            }
            val service1 = service<SecureActionService<*>>(SecureActionService::class, getServiceName())
            // Without 2FA the request carries service.pinCode, or an empty string when it is null.
            service1?.request(lifecycleScope, Pair(SignCodeType.PIN_CODE, service.pinCode ?: ""), DisablePinEmitter(this@updateSelectCount))
        }

        // Unlike types 1 and 4, the reset service is looked up by getServiceName() for both steps.
        6 -> { // 重置流程：设置新密码首次输入
            (service(SecureActionService::class, getServiceName()) as ResetPinCodeService).setNewPinCode(inputPinCode, "")
            startActivity(PinCodeActivity.createIntent(this, 7, getServiceName())) // 进入下一阶段：二次输入新密码
            delay(500)
            pinIndicator?.setPosition(0)
            keyboardAdapter?.items?.clear()
        }

        7 -> { // 重置流程: 设置新密码二次输入, 然后执行 2fa
            val service = service(SecureActionService::class, getServiceName()) as ResetPinCodeService
            if (inputPinCode == service.newPinCode) { // 判断两次是否一致
                val encryptPair = EncryptUtils.encryptWalletAes(inputPinCode)
                service.setNewPinCode(encryptPair.first, encryptPair.second) // 保存加密后的密码
                // On a match, reset always goes on to 2FA, whatever the profile's twoFaEnable flag
                // says, unlike type 5.
                startActivity(Auth2FVerifyActivity.newIntent(this, 3, "reset_pin_code"))
            } else {
                showErrorTip(getString(R.string.crypto_wallet_security_pin_verify_invalid_tip))
            }
        }
    }

}
