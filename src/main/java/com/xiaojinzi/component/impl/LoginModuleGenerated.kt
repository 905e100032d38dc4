/*
 * Registers the login module with the component router. getModuleName names it, initRouterList
 * builds three activity routes under the configured default scheme, and initApplication supplies a
 * LoginApplication as the module's lifecycle object. Every other hook returns an empty collection
 * or does nothing, so the module adds no services, interceptors, regex routes, degrades or
 * fragments.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.login.AppIntroductionActivity
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.login.RegisterActivity
import com.belvivia.moss.login.LoginApplication
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean

import kotlin.reflect.KClass

/**
 * Module descriptor for "login": the routes of the @RouterAnno pages of com.belvivia.moss.login.
 * It has no services, interceptors or lifecycle classes.
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class LoginModuleGenerated : ModuleImpl() {

    override fun getPriority(): Int {
        // 0, the same priority OfficeAccountModuleGenerated returns.
        return 0
    }

    override fun getModuleName(): String {
        return "login"
    }

    override fun initSpi(application: Application) {
    }

    override fun destroySpi() {
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return emptyList()
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return emptyMap()
    }

    /**
     * 所有的路由配置都在里面
     */
    override fun initRouterList(): List<RouterBean> {
        val defaultScheme = Component.requiredConfig().defaultScheme
        return buildList<RouterBean> {
            // The bare host path with its trailing slash maps to LoginActivity. The other two
            // routes add one path segment each.
            add(
                RouterBean(
                    "", defaultScheme + "://login/",
                    "", emptyList(),
                    LoginActivity::class
                )
            )
            add(
                RouterBean(
                    "", defaultScheme + "://login/introduction",
                    "", emptyList(),
                    AppIntroductionActivity::class
                )
            )
            add(
                RouterBean(
                    "", defaultScheme + "://login/signup",
                    "", emptyList(),
                    RegisterActivity::class
                )
            )
        }
    }

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        // No regex routes, so only the three exact paths above lead into this module.
        return emptyMap()
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return emptyList()
    }

    override fun initApplication(): List<IApplicationLifecycle> {
        // A new LoginApplication is built on every call. It is the only non-empty lifecycle list
        // among the shown modules.
        return listOf(LoginApplication())
    }

    override fun initFragment() {
    }

    override fun destroyFragment() {
    }

}
