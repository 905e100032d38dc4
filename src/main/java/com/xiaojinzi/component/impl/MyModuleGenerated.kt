/*
 * Describes the my module to the component framework by overriding ModuleImpl: three service
 * implementations built on demand and three plain activity routes. It contributes no lifecycle
 * objects, interceptors, degrade entries or regex routes, so those methods return empty
 * collections. HomePageService is registered under "my", not the "discover" name used by the
 * moments module, so both implementations can be registered side by side. destroySpi mirrors
 * initSpi pair for pair, so adding a service means adding both a register and an unregister call
 * with the same class and name.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import androidx.annotation.Keep

import com.belvivia.moss.my.profile.ProfileInputEditActivity
import com.belvivia.moss.my.settings.FeedbackActivity
import com.belvivia.moss.my.settings.SwitchAccountActivity
import com.belvivia.moss.my.MyPageServiceImpl
import com.belvivia.moss.my.spi.GenderServiceImpl
import com.belvivia.moss.my.spi.ProfileServiceImpl
import homepage.HomePageService
import profile.ProfileService
import service.GenderService
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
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
class MyModuleGenerated : ModuleImpl() {

    /**
     * Reports the same priority of 0 as the moments module.
     */
    override fun getPriority(): Int = 0

    /**
     * The name "my" is also the host segment of every route path in initRouterList.
     */
    override fun getModuleName(): String = "my"

    /**
     * 在这里可以实现一些模块初始化
     */
    override fun initApplication(): List<IApplicationLifecycle> = listOf(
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
        // getRaw builds MyPageServiceImpl only when the callable is invoked, not while this
        // registration runs. The same deferral applies to the two registrations below.
        ServiceManager.register(HomePageService::class, "my", object : SingletonCallable<MyPageServiceImpl>() {
            override fun getRaw(): MyPageServiceImpl {
                return MyPageServiceImpl()
            }
        })
        // ProfileService is keyed by the empty name, so destroySpi must pass that same empty
        // string to reach this entry.
        ServiceManager.register(ProfileService::class, "", object : SingletonCallable<ProfileServiceImpl>() {
            override fun getRaw(): ProfileServiceImpl {
                return ProfileServiceImpl()
            }
        })
        // GenderServiceImpl is the @ServiceAnno(GenderService) class of this module.
        ServiceManager.register(GenderService::class, "", object : SingletonCallable<GenderServiceImpl>() {
            override fun getRaw(): GenderServiceImpl {
                return GenderServiceImpl()
            }
        })
    }

    /**
     * 在这里可以实现一些 Spi 服务的反注册工作
     */
    override fun destroySpi() {
        // These three calls match the three register calls in initSpi by class and name. A
        // mismatch in either would mean the call no longer targets the entry that was registered.
        ServiceManager.unregister(HomePageService::class, "my")
        ServiceManager.unregister(ProfileService::class, "")
        ServiceManager.unregister(GenderService::class, "")
    }

    /**
     * 在这里可以实现一些路由注册
     */
    override fun initRouterList(): List<RouterBean> {
        val defaultScheme = Component.requiredConfig().defaultScheme
        return listOf(
                RouterBean(
                        hostAndScheme = "",
                        path = "$defaultScheme://my/profile-input-edit",
                        group = "",
                        interceptorsBean = listOf(
                                ),
                        clazz = ProfileInputEditActivity::class
                ),
                RouterBean(
                        hostAndScheme = "",
                        path = "$defaultScheme://my/feedback",
                        group = "",
                        interceptorsBean = listOf(
                                ),
                        clazz = FeedbackActivity::class
                ),
                RouterBean(
                        hostAndScheme = "",
                        path = "$defaultScheme://my/switch-account",
                        group = "",
                        interceptorsBean = listOf(
                                ),
                        clazz = SwitchAccountActivity::class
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
        return listOf(
                )
    }

    /**
     * 在这里可以实现一些拦截器注册
     */
    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        // Left empty because no route in this module names a page interceptor key that would need
        // resolving to a class here.
        return mapOf(
        )
    }

}
