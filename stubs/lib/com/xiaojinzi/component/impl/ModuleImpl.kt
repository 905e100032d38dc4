// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.app.Application
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import kotlin.reflect.KClass

/**
 * Base of the generated modules ("<Name>ModuleGenerated"). Registering a module adds its routes,
 * interceptors, degrades, fragments and services, then creates its application lifecycles.
 */
abstract class ModuleImpl : IModuleLifecycle {

    abstract override fun getModuleName(): String

    abstract override fun getPriority(): Int

    abstract fun initRouterList(): List<RouterBean>

    abstract fun initRegExRouterMap(): Map<String, RouterBean>

    abstract fun initInterceptor(): Map<String, KClass<out RouterInterceptor>>

    abstract fun initGlobalInterceptor(): List<InterceptorBean>

    abstract fun initRouterDegrade(): List<RouterDegradeBean>

    abstract fun initApplication(): List<IApplicationLifecycle>

    abstract fun initFragment()

    abstract fun destroyFragment()

    abstract fun initSpi(application: Application)

    abstract fun destroySpi()

    private var routerList: List<RouterBean> = emptyList()
    private var regExRouterMap: Map<String, RouterBean> = emptyMap()
    private var interceptors: Map<String, KClass<out RouterInterceptor>> = emptyMap()
    private var globalInterceptors: List<InterceptorBean> = emptyList()
    private var degrades: List<RouterDegradeBean> = emptyList()

    /**
     * The lifecycles created by onCreate, in the order initApplication gave them.
     */
    var applications: List<IApplicationLifecycle> = emptyList()
        private set

    /**
     * First step of onCreate: everything but the application lifecycles.
     */
    internal fun registerContent(app: Application) {
        routerList = initRouterList()
        regExRouterMap = initRegExRouterMap()
        RouterCenter.register(routerList, regExRouterMap)
        interceptors = initInterceptor()
        globalInterceptors = initGlobalInterceptor()
        InterceptorCenter.register(interceptors, globalInterceptors)
        degrades = initRouterDegrade()
        RouterDegradeCenter.register(degrades)
        initFragment()
        initSpi(app)
    }

    /**
     * Second step of onCreate: the application lifecycles.
     */
    internal fun createApplications(app: Application) {
        applications = initApplication()
        applications.forEach { it.onCreate(app) }
    }

    override fun onCreate(app: Application) {
        registerContent(app)
        createApplications(app)
    }

    override fun onDestroy() {
        applications.forEach { it.onDestroy() }
        applications = emptyList()
        destroySpi()
        destroyFragment()
        RouterDegradeCenter.unregister(degrades)
        InterceptorCenter.unregister(interceptors, globalInterceptors)
        RouterCenter.unregister(routerList, regExRouterMap)
    }

}
