/*
 * Maps the login and create-ID paths to LoginActivity and RegisterActivity. LoginApplication adds
 * this group to ARouter by hand at startup.
 */
package com.belvivia.moss.login

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * The ARouter routes of [RouterPath.Login]: log in with a key and create an ID.
 */
class LoginRouteGroup : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Both entries use the group "login", which matches the first segment of each path.
        // ARouter finds a route only inside the group named by that segment.
        atlas[RouterPath.Login.LOGIN] =
            RouteMeta.build(RouteType.ACTIVITY, LoginActivity::class.java, RouterPath.Login.LOGIN, "login", null, -1, Int.MIN_VALUE)
        atlas[RouterPath.Login.Creation.CREATE_ID] =
            RouteMeta.build(RouteType.ACTIVITY, RegisterActivity::class.java, RouterPath.Login.Creation.CREATE_ID, "login", null, -1, Int.MIN_VALUE)
    }
}
