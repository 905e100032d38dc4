/*
 * Router callback chosen by kind. A kind of 0 triggers login on a LoginActivity target. Any other
 * value expects a RouterResult and finishes a ShowKeysActivity target.
 */
package com.belvivia.moss.login

import android.view.View
import com.xiaojinzi.component.impl.RouterResult
import app.base.BaseBindingActivity

class LoginResultCallback(
    private val target: BaseBindingActivity<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (target as LoginActivity?)?.onLoginClick()
            }

            else -> {
                value as RouterResult
                (target as ShowKeysActivity).finish()
            }
        }
    }
}
