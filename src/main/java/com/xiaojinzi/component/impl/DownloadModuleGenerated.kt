/*
 * Declares the download module for the component framework. Its only contribution is a service:
 * DownloadProxyService registered under the alias "download_proxy". Routes, lifecycle objects,
 * interceptors and degrade rules are all empty, and the fragment hooks do nothing. initSpi and
 * destroySpi must use the same class and alias.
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
import service.DownloadProxyService
import kotlin.reflect.KClass

@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
internal class DownloadModuleGenerated: ModuleImpl() {

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    /**
     * No routes are declared, so the result is an empty list whatever scheme is configured.
     */
    override fun initRouterList(): List<RouterBean> {
        // 这里获取到配置的默认的 scheme
        val defaultScheme = Component.requiredConfig().defaultScheme
        // 添加到路由配置的列表
        return emptyList()
    }

    override fun initApplication(): List<IApplicationLifecycle> {
        return emptyList()
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return emptyMap()
    }

    override fun initFragment() {
    
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return emptyList()
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * Unlike the conversation module, which builds inline SingletonCallable objects, this module
     * passes an instance of the named class DownloadProxyServiceCallable as the callable.
     */
    override fun initSpi(application: Application) {
        ServiceManager.register(
            clazz = DownloadProxyService::class,
            alias = "download_proxy",
            callable = DownloadProxyServiceCallable(),
        )
    }

    /**
     * The alias "download_proxy" has to match the one used in initSpi, so that the same entry is
     * removed.
     */
    override fun destroySpi() {
        ServiceManager.unregister(
            clazz = DownloadProxyService::class,
            alias = "download_proxy",
        )
    }

    override fun destroyFragment() {
    
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return listOf()
    }

    override fun getModuleName(): String {
        return "download"
    }
}
