/*
 * Sends the user from the introduction activity to the login route through ARouter. That route
 * exists once LoginApplication has added LoginRouteGroup.
 */
package com.belvivia.moss.login

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Asks the user for the private key of the account when it could not be restored: the key is
 * entered on the login screen.
 */
class HashTagDialog {

    fun askForKey(activity: AppIntroductionActivity) {
        ARouter.getInstance().build(RouterPath.Login.LOGIN).navigation(activity)
    }
}
