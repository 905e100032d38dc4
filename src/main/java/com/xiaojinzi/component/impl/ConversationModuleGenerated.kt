/*
 * Declares what the conversation module contributes to the component framework: one route that
 * sends the conversation path under the default scheme to ConversationActivity, one application
 * lifecycle object (HomeApp), and four service implementations registered with ServiceManager. The
 * interceptor, regex-route and degrade methods return empty collections, and the fragment hooks do
 * nothing. initSpi and destroySpi work as a pair: each class and alias registered in the first is
 * unregistered in the second with the same alias, so adding a registration to one means mirroring
 * it in the other.
 */
package com.xiaojinzi.component.impl

import android.app.Application
import androidx.annotation.Keep
import com.belvivia.moss.home.HomeApp
import com.belvivia.moss.home.HomePageServiceImpl
import com.belvivia.moss.home.conversation.ConversationActivity
import com.belvivia.moss.home.spi.ConversationServiceImpl
import com.belvivia.moss.home.spi.ForwardMessageServiceImpl
import com.belvivia.moss.home.spi.SelectContactServiceImpl
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable
import app.textsize.TextSizePreviewView
import homepage.HomePageService
import share.ConversationShareService
import share.SelectContactService
import kotlin.reflect.KClass

@Keep
@ComponentGeneratedAnno
@ModuleApplicationAnno
internal class ConversationModuleGenerated: ModuleImpl() {

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    override fun initRouterList(): List<RouterBean> {
        // 这里获取到配置的默认的 scheme
        val defaultScheme = Component.requiredConfig().defaultScheme
        // 添加到路由配置的列表
        return listOf(
            RouterBean(
                hostAndScheme = "",
                path = "${defaultScheme}://conversation/",
                group = "",
                interceptorsBean = emptyList(),
                clazz = ConversationActivity::class,
            ),
        )
    }

    /**
     * A new HomeApp is built on each call, and it is the only lifecycle object this module
     * returns.
     */
    override fun initApplication(): List<IApplicationLifecycle> {
        return listOf(
            HomeApp(),
        )
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return emptyMap()
    }

    override fun initFragment() {
    
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return emptyList()
    }

    /**
     * Priority 0, the same value that DownloadModuleGenerated returns.
     */
    override fun getPriority(): Int {
        return 0
    }

    /**
     * Each registration pairs a service class and an alias with a callable whose getRaw constructs
     * the implementation, so no implementation is built in this method itself. Only
     * HomePageService has a non-empty alias, "home"; the other three use "".
     */
    override fun initSpi(application: Application) {
        ServiceManager.register(
            clazz = HomePageService::class,
            alias = "home",
            callable = object : SingletonCallable<HomePageServiceImpl>() {
                override fun getRaw(): HomePageServiceImpl {
                    return HomePageServiceImpl()
                }
        })
        ServiceManager.register(
            clazz = SelectContactService::class,
            alias = "",
            callable = object : SingletonCallable<SelectContactServiceImpl>() {
                override fun getRaw(): SelectContactServiceImpl {
                    return SelectContactServiceImpl()
                }
        })
        ServiceManager.register(
            clazz = TextSizePreviewView::class,
            alias = "",
            callable = object : SingletonCallable<ConversationServiceImpl>() {
                override fun getRaw(): ConversationServiceImpl {
                    return ConversationServiceImpl()
                }
        })
        ServiceManager.register(
            clazz = ConversationShareService::class,
            alias = "",
            callable = object : SingletonCallable<ForwardMessageServiceImpl>() {
                override fun getRaw(): ForwardMessageServiceImpl {
                    return ForwardMessageServiceImpl()
                }
        })
    }

    /**
     * The class and alias of each unregister call must match those used in initSpi, including
     * "home" for HomePageService, so that the same entries are removed.
     */
    override fun destroySpi() {
        ServiceManager.unregister(
            clazz = HomePageService::class,
            alias = "home",
        )
        ServiceManager.unregister(
            clazz = SelectContactService::class,
            alias = "",
        )
        ServiceManager.unregister(
            clazz = TextSizePreviewView::class,
            alias = "",
        )
        ServiceManager.unregister(
            clazz = ConversationShareService::class,
            alias = "",
        )
    }

    override fun destroyFragment() {
    
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return listOf()
    }

    /**
     * This name matches the literal host in the route path above, but the path is written out and
     * does not read this value.
     */
    override fun getModuleName(): String {
        return "conversation"
    }
}
