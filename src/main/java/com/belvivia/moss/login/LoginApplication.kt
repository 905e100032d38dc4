/*
 * Starts ARouter when the application is created and registers the login routes by hand. On a new
 * app version it first writes ARouter's route cache with arouter-api's own route classes only. It
 * then initialises ARouter, adds the login group, and adds the key store group if that class can
 * be loaded. The cache must be written before ARouter.init reads it. Groups can be added only
 * after init, because getInstance needs an initialised ARouter.
 */
package com.belvivia.moss.login

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.alibaba.android.arouter.utils.PackageUtils
import com.xiaojinzi.component.application.IApplicationLifecycle

/**
 * Application lifecycle of the login module: starts ARouter, which the introduction and login
 * screens navigate with, and adds the routes of [RouterPath].
 */
class LoginApplication : IApplicationLifecycle {

    override fun onCreate(app: Application) {
        // The app has no generated route classes of its own, so ARouter is not left to look for
        // them in the APK's dex files: its route cache names the route classes of arouter-api
        // itself (the interceptor and autowired services), and the login routes are added below.
        if (PackageUtils.isNewVersion(app)) {
            // Uses the same preferences file and key that ARouter reads, and replaces any set left
            // there by an earlier install.
            app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTE_CLASSES)
                .apply()
            // Once the version is recorded, later starts skip this block until the app version
            // changes again.
            PackageUtils.updateVersion(app)
        }
        ARouter.init(app)
        // The login group is built directly, so the login and create-ID paths are always
        // registered once init has run.
        ARouter.getInstance().addRouteGroup(LoginRouteGroup())
        // The scan route is added only where the build has the scan screen (toolkit), as ARouter
        // itself finds route classes by name.
        runCatching { Class.forName(KEY_STORE_ROUTES).getDeclaredConstructor().newInstance() as IRouteGroup }
            .getOrNull()?.let { ARouter.getInstance().addRouteGroup(it) }
    }

    override fun onDestroy() {
    }

    private companion object {
        /**
         * This string must equal KeyStoreRouteGroup's full class name. If the class is renamed or
         * moved, the lookup fails without any error and the scan route is simply left out.
         */
        private const val KEY_STORE_ROUTES = "com.belvivia.moss.login.KeyStoreRouteGroup"
        /**
         * This is the prefix shared by ARouter's route class names. The two entries below append
         * the root or providers suffix and then "arouterapi".
         */
        private const val PREFIX = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR

        /** The route classes that arouter-api brings. */
        val ROUTE_CLASSES = setOf(
            PREFIX + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
            PREFIX + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi",
        )
    }
}
