package com.belvivia.moss.login

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.xiaojinzi.component.application.IApplicationLifecycle

/**
 * Application lifecycle of the login module: starts ARouter, which the introduction and login
 * screens navigate with, and adds the routes of [RouterPath].
 */
class LoginApplication : IApplicationLifecycle {

    override fun onCreate(app: Application) {
        ARouter.init(app)
        ARouter.getInstance().addRouteGroup(LoginRouteGroup())
        ARouter.getInstance().addRouteGroup(KeyStoreRouteGroup())
    }

    override fun onDestroy() {
    }
}
