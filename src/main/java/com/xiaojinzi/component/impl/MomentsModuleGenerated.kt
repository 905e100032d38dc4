/*
 * Describes the moments module to the component framework by overriding ModuleImpl: one MomentsApp
 * lifecycle object for startup, two service implementations built on demand, two routes to
 * activities and one named page interceptor. initSpi and destroySpi work as a pair keyed by
 * service class plus name, so every register call has a matching unregister call. Degrade routes,
 * regex routes and global interceptors are all left empty.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.moments.MomentsApp
import com.belvivia.moss.moments.spi.DiscoverPageServiceImpl
import com.belvivia.moss.moments.spi.MomentsServiceImpl
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsActivity
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareInterceptor
import homepage.HomePageService
import social.MomentsService
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

import kotlin.reflect.KClass

/**
 * 模块化管理工具类
 */
@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
class MomentsModuleGenerated : ModuleImpl() {

    /**
     * Reports the same priority of 0 as the my module, so neither module differs from the other on
     * this value.
     */
    override fun getPriority(): Int = 0

    /**
     * The name "moments" also appears as the host segment of both route paths built in
     * initRouterList.
     */
    override fun getModuleName(): String = "moments"

    /**
     * 在这里可以实现一些模块初始化
     */
    override fun initApplication(): List<IApplicationLifecycle> = listOf(
              MomentsApp(),
            )

    /**
     * 在这里可以完成一些 Fragment 页面初始化的工作
     */
    override fun initFragment() {
    }

    /**
     * 在这里可以反注册一些 Fragment 页面初始化的工作
     */
    override fun destroyFragment() {
    }

    /**
     * 在这里可以实现一些 Spi 服务的注册工作
     */
    override fun initSpi(application: Application) {
        // Registered under the name "discover" so it can sit beside the my module's
        // HomePageService, which is registered under "my". getRaw builds DiscoverPageServiceImpl
        // only when the callable is invoked, not while this registration runs.
        ServiceManager.register(HomePageService::class, "discover", object : SingletonCallable<DiscoverPageServiceImpl>() {
            override fun getRaw(): DiscoverPageServiceImpl {
                return DiscoverPageServiceImpl()
            }
        })
        // MomentsService is keyed by the empty name, so destroySpi must pass that same empty
        // string to reach this entry.
        ServiceManager.register(MomentsService::class, "", object : SingletonCallable<MomentsServiceImpl>() {
            override fun getRaw(): MomentsServiceImpl {
                return MomentsServiceImpl()
            }
        })
    }

    /**
     * 在这里可以实现一些 Spi 服务的反注册工作
     */
    override fun destroySpi() {
        // Each unregister call repeats the class and name from initSpi exactly. If a name is
        // changed in only one of the two places, the pair no longer targets the same registration.
        ServiceManager.unregister(HomePageService::class, "discover")
        ServiceManager.unregister(MomentsService::class, "")
    }

    /**
     * 在这里可以实现一些路由注册
     */
    override fun initRouterList(): List<RouterBean> {
        val defaultScheme = Component.requiredConfig().defaultScheme
        return listOf(
                RouterBean(
                        hostAndScheme = "",
                        path = "$defaultScheme://moments/square",
                        group = "",
                        interceptorsBean = listOf(
                                PageInterceptorBean(
                                            priority = 0,
                                            interceptorAnnoName = "moments_square_interceptor"
                                        )
                                ),
                        clazz = MomentsSquareActivity::class
                ),
                RouterBean(
                        hostAndScheme = "",
                        path = "$defaultScheme://moments/create",
                        group = "",
                        interceptorsBean = listOf(
                                ),
                        clazz = CreateMomentsActivity::class
                )
                )
    }

    /**
     * 在这里可以实现一些路由降级的注册
     */
    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return listOf(
                )
    }

    /**
     * 在这里可以实现一些路由注册正则的注册
     */
    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return mapOf(
            )
    }

    /**
     * 在这里可以实现一些全局拦截器注册,
     */
    override fun initGlobalInterceptor(): List<InterceptorBean> {
        // Left empty because this module's only interceptor is attached to a single page route,
        // not applied globally.
        return listOf(
                )
    }

    /**
     * 在这里可以实现一些拦截器注册
     */
    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        // This key must stay identical to the interceptorAnnoName on the square route's
        // PageInterceptorBean. That shared string is the only link between the route and
        // MomentsSquareInterceptor.
        return mapOf(
                "moments_square_interceptor" to MomentsSquareInterceptor::class
        )
    }

}
