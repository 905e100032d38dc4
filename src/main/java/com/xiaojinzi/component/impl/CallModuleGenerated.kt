/*
 * Registers the call module with the component router: three routes to call screens, two named
 * page interceptors, one application lifecycle object and one service. Routes are built from the
 * configured default scheme. Two of them name an interceptor that initInterceptor maps to its
 * class. initSpi registers the ChangeNotifier service, and destroySpi removes the same class and
 * name pair.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.CallRouterInterceptor
import com.belvivia.moss.call.ConversationCallActivity
import com.belvivia.moss.call.ConversationCallServiceImpl
import com.belvivia.moss.call.PermissionActivity
import com.belvivia.moss.call.group.GroupCallActivity
import com.belvivia.moss.call.group.GroupCallInterceptor
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

import app.textsize.ChangeNotifier

import kotlin.reflect.KClass

@ComponentGeneratedAnno
@ModuleApplicationAnno
@androidx.annotation.Keep
class CallModuleGenerated : ModuleImpl() {
  public override fun getModuleName(): String = "call"

  public override fun getPriority(): Int = 0

  public override fun initRouterList(): List<RouterBean> {
    val defaultScheme = com.xiaojinzi.component.Component.requiredConfig().getDefaultScheme()
    return listOf(RouterBean("", "$defaultScheme://call/group", "",
    listOf(PageInterceptorBean(0, "group_call_interceptor")), GroupCallActivity::class),
    RouterBean("", "$defaultScheme://call/permission", "", emptyList<PageInterceptorBean>(), PermissionActivity::class),
    RouterBean("", "$defaultScheme://call/", "", listOf(PageInterceptorBean(0,
    "conversation_call_interceptor")), ConversationCallActivity::class))
  }

  public override fun initFragment() {
  }

  /**
   * The keys are the names that the page-interceptor entries of initRouterList refer to. They pair
   * group_call_interceptor with GroupCallInterceptor and conversation_call_interceptor with
   * CallRouterInterceptor.
   */
  public override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> = mapOf(
  "group_call_interceptor" to GroupCallInterceptor::class,
  "conversation_call_interceptor" to CallRouterInterceptor::class)

  /**
   * Creates a new CallApp each time this is called.
   */
  public override fun initApplication(): List<IApplicationLifecycle> = listOf(CallApp())

  public override fun initRegExRouterMap(): Map<String, RouterBean> = emptyMap()

  public override fun initGlobalInterceptor(): List<InterceptorBean> = emptyList()

  public override fun initRouterDegrade(): List<RouterDegradeBean> {
    return emptyList()
  }

  public override fun initSpi(application: Application) {
    // The ChangeNotifier service is ConversationCallServiceImpl, the class annotated for it.
    ServiceManager.register(ChangeNotifier::class, "", object : SingletonCallable<ConversationCallServiceImpl>() {
              // getRaw builds a fresh instance on each call, and how often it is called is left to
              // SingletonCallable.
              override fun getRaw(): ConversationCallServiceImpl = ConversationCallServiceImpl()
            })
  }

  public override fun destroyFragment() {
  }

  public override fun destroySpi() {
    // Uses the same class and name as the registration in initSpi, so it removes that
    // registration.
    ServiceManager.unregister(ChangeNotifier::class, "")
  }
}
