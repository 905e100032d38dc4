/*
 * Registers the office_account module. initSpi binds RaldeNixBinder, under an empty name, to a
 * lazily built RaldeNixServiceImpl, and destroySpi removes that same key. initRouterList adds one
 * activity route. No interceptors, regex routes, degrades, lifecycle objects or fragments are
 * supplied.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.office_account.spi.RaldeNixServiceImpl
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

import raldenix.RaldeNixBinder

import kotlin.reflect.KClass

/**
 * Module descriptor for "office_account": the official account page route and the RaldeNixBinder
 * service of com.belvivia.moss.office_account.
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class OfficeAccountModuleGenerated : ModuleImpl() {

    override fun getPriority(): Int {
        return 0
    }

    override fun getModuleName(): String {
        return "office_account"
    }

    override fun initSpi(application: Application) {
        // The empty string is the service name. register and unregister must use the same class
        // and name pair, so changing one means changing the other in destroySpi.
        ServiceManager.register(
            RaldeNixBinder::class,
            "",
            object : SingletonCallable<RaldeNixServiceImpl>() {

                override fun getRaw(): RaldeNixServiceImpl {
                    return RaldeNixServiceImpl()
                }

            }
        )
    }

    override fun destroySpi() {
        // Removes the binding under the same empty name used in initSpi.
        ServiceManager.unregister(RaldeNixBinder::class, "")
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
        // Read when routes are built, so Component must already be configured.
        val defaultScheme = Component.requiredConfig().defaultScheme
        return buildList<RouterBean> {
            add(
                RouterBean(
                    "", defaultScheme + "://office_account/",
                    "", emptyList(),
                    RaldeNixActivity::class
                )
            )
        }
    }

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return emptyList()
    }

    override fun initApplication(): List<IApplicationLifecycle> {
        return emptyList()
    }

    override fun initFragment() {
    }

    override fun destroyFragment() {
    }

}
