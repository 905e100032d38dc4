package com.belvivia.moss.login

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * The ARouter routes of [RouterPath.Login]: log in with a key and create an ID. Each screen is
 * found by name, so a route is added only where the build has its screen.
 */
class LoginRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        screen("com.belvivia.moss.login.LoginActivity")?.let {
            atlas[RouterPath.Login.LOGIN] =
                RouteMeta.build(RouteType.ACTIVITY, it, RouterPath.Login.LOGIN, "login", null, -1, Int.MIN_VALUE)
        }
        screen("com.belvivia.moss.login.RegisterActivity")?.let {
            atlas[RouterPath.Login.Creation.CREATE_ID] =
                RouteMeta.build(RouteType.ACTIVITY, it, RouterPath.Login.Creation.CREATE_ID, "login", null, -1, Int.MIN_VALUE)
        }
    }

    private fun screen(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    }
}
