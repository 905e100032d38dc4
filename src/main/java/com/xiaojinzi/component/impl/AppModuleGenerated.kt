/*
 * Registers the app module with the component router as a single route that maps the default
 * scheme's app path to MainActivity. Every other hook returns an empty collection or does nothing.
 * So the module adds no interceptors, lifecycle objects, regex routes, degrades, fragments or
 * services.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import com.belvivia.moss.MainActivity
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean

import kotlin.reflect.KClass

@ComponentGeneratedAnno
@ModuleApplicationAnno
@androidx.annotation.Keep
class AppModuleGenerated : ModuleImpl() {
  public override fun getModuleName(): String = "app"

  public override fun getPriority(): Int = 0

  public override fun initRouterList(): List<RouterBean> {
    val defaultScheme = com.xiaojinzi.component.Component.requiredConfig().getDefaultScheme()
    return listOf(RouterBean("", "$defaultScheme://app/", "",
    emptyList<PageInterceptorBean>(), MainActivity::class))
  }

  /**
   * No fragments or services are registered here, so the matching destroy hooks have nothing to
   * undo.
   */
  public override fun initFragment() {
  }

  public override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> = emptyMap()

  public override fun initApplication(): List<IApplicationLifecycle> = emptyList()

  public override fun initRegExRouterMap(): Map<String, RouterBean> = emptyMap()

  public override fun initGlobalInterceptor(): List<InterceptorBean> = emptyList()

  public override fun initRouterDegrade(): List<RouterDegradeBean> {
    return emptyList()
  }

  public override fun initSpi(application: Application) {
  }

  public override fun destroyFragment() {
  }

  public override fun destroySpi() {
  }
}
