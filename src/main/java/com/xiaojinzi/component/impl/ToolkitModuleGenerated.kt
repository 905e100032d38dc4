/*
 * Registers the toolkit module's only SPI service, an UpgradeChecker under the name
 * "upgrade_checker". It declares no interceptors, routes, regex routes, degrades, lifecycle
 * classes or fragments. initSpi and destroySpi work as a pair: the type and name passed to
 * unregister must match those given to register, so change both together.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager

import services.UpgradeChecker

import kotlin.reflect.KClass

@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class ToolkitModuleGenerated : ModuleImpl() {

    override fun getPriority(): Int {
        return 0
    }

    override fun getModuleName(): String {
        return "toolkit"
    }

    /**
     * The implementation object is built each time initSpi runs and handed straight to
     * ServiceManager, rather than wrapped in a SingletonCallable as the wallet module does.
     */
    override fun initSpi(application: Application) {
        ServiceManager.register(
            UpgradeChecker::class,
            "upgrade_checker",
            ToolkitInitSpiImplName1()
        )
    }

    override fun destroySpi() {
        ServiceManager.unregister(UpgradeChecker::class, "upgrade_checker")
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
        // Requires the component config even though this module declares no routes
        Component.requiredConfig().defaultScheme
        // The builder block is empty, so the returned list holds no routes.
        return buildList<RouterBean> {

        }
    }

    /**
     * 支持正则表达式
     */
    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    /**
     * 路由降级
     */
    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return emptyList()
    }

    /**
     * 只要组件被调用一定得初始化的类
     */
    override fun initApplication(): List<IApplicationLifecycle> {
        return emptyList()
    }

    override fun initFragment() {
    }

    override fun destroyFragment() {
    }

}
