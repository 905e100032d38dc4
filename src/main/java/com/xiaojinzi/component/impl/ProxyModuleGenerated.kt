/*
 * Declares the module named "proxy" to the component framework, whose base class ModuleImpl calls
 * these overrides during setup and teardown. Its only real contribution is one ProxyApp
 * application lifecycle from initApplication. Every router, regex route, interceptor, degrade and
 * global interceptor hook returns an empty collection, and the SPI and fragment hooks do nothing.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.proxy.ProxyApp
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean

import kotlin.reflect.KClass

@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class ProxyModuleGenerated : ModuleImpl() {


    private val name: String = "proxy"

    override fun getModuleName(): String = name

    /**
     * Starts at 0 and is never reassigned in this class, so getPriority always reports 0.
     */
    private var currentPriority: Int = 0

    override fun initSpi(
        application: Application,
    ) {

    }

    override fun getPriority(): Int = currentPriority

    override fun initApplication(): List<IApplicationLifecycle> {

        // Each call builds a fresh ProxyApp, so repeated calls yield distinct lifecycle instances.
        return listOf<IApplicationLifecycle>(
            ProxyApp(),
        )
    }

    override fun initRouterList(): List<RouterBean> {
        // The scheme is read for its config check only; this module has no routes.
        Component.requiredConfig().getDefaultScheme()
        return listOf<RouterBean>(

        )
    }

    /**
     * The empty map means this module registers no pattern-matched routes.
     */
    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return mapOf()
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return mapOf(

        )
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return listOf(

        )
    }

    override fun initFragment() {

    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return listOf(

        )
    }

    override fun destroySpi() {

    }

    override fun destroyFragment() {

    }

}
