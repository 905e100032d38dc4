/*
 * Registers an UpgradeChecker named "upgrade_checker" that runs AppUpgradeChecker.check with the
 * feature-update strings as title and content. ignoreForceUpdate = true only affects non-forced
 * upgrades, since the forced branch of check always passes false.
 */
package com.belvivia.moss.toolkit.upgrade

import androidx.fragment.app.FragmentManager
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.xiaojinzi.component.anno.ServiceAnno
import services.UpgradeChecker

@ServiceAnno(value = [UpgradeChecker::class], name = ["upgrade_checker"])
class UpgradeCheckServiceImpl : UpgradeChecker {

    override fun checkUpgrade(supportFragmentManager: FragmentManager) {

        val title = getStr(R.string.crypto_wallet_tokark_wallet_feature_update_popup_title)
        val content = getStr(R.string.crypto_wallet_tokark_wallet_feature_update_popup_content)

        AppUpgradeChecker.check(
            supportFragmentManager,
            ignoreForceUpdate = true,
            title,
            content
        )
    }
}
