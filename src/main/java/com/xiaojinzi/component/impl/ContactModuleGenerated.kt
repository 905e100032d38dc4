/*
 * Registers the contact module with the component router: ten routes to contact and group screens,
 * one named page interceptor and two services. Route strings are built from the configured default
 * scheme. The group info and group apply routes both name group_info_interceptor, which
 * initInterceptor maps once to GroupInfoInterceptor. initSpi registers a HomePageService under the
 * name contact and a ShareFileUploadService, and destroySpi removes each by the same class and
 * name. No application lifecycle objects, regex routes, global interceptors, degrades or fragments
 * are added.
 */
package com.xiaojinzi.component.impl

import android.app.Application

import com.belvivia.moss.contact.ContactBlockActivity
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.contact.ContactPageServiceImpl
import com.belvivia.moss.contact.group.GroupApplyActivity
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.contact.group.GroupInfoInterceptor
import com.belvivia.moss.contact.group.GroupManageActivity
import com.belvivia.moss.contact.group.GroupMembersActivity
import com.belvivia.moss.contact.group.GroupNoticeActivity
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.contact.spi.ContactShareFilesServiceImpl
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno
import com.xiaojinzi.component.anno.support.ModuleApplicationAnno
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.SingletonCallable

import homepage.HomePageService
import share.ShareFileUploadService

import kotlin.reflect.KClass

@ComponentGeneratedAnno
@ModuleApplicationAnno
@androidx.annotation.Keep
class ContactModuleGenerated : ModuleImpl() {
  public override fun getModuleName(): String = "contact"

  public override fun getPriority(): Int = 0

  public override fun initRouterList(): List<RouterBean> {
    val defaultScheme = com.xiaojinzi.component.Component.requiredConfig().getDefaultScheme()
    return listOf(RouterBean("", "$defaultScheme://contact/members", "",
    emptyList<PageInterceptorBean>(), GroupMembersActivity::class), RouterBean("",
    "$defaultScheme://contact/info", "",
    listOf(PageInterceptorBean(0, "group_info_interceptor")), GroupInfoActivity::class),
    RouterBean("", "$defaultScheme://contact/manage", "",
    emptyList<PageInterceptorBean>(), GroupManageActivity::class), RouterBean("",
    "$defaultScheme://group_apply", "",
    listOf(PageInterceptorBean(0, "group_info_interceptor")), GroupApplyActivity::class),
    RouterBean("", "$defaultScheme://contact/notice", "",
    emptyList<PageInterceptorBean>(), GroupNoticeActivity::class), RouterBean("",
    "$defaultScheme://contact/select", "",
    emptyList<PageInterceptorBean>(), SelectContactActivity::class), RouterBean("",
    "$defaultScheme://contact/profile", "",
    emptyList<PageInterceptorBean>(), ProfileActivity::class), RouterBean("",
    "$defaultScheme://contact/block", "",
    emptyList<PageInterceptorBean>(), ContactBlockActivity::class), RouterBean("",
    "$defaultScheme://contact/add", "", emptyList<PageInterceptorBean>(),
    AddContactActivity::class), RouterBean("",
    "$defaultScheme://contact/apply", "", emptyList<PageInterceptorBean>(), ApplyFriendActivity::class))
  }

  /**
   * No fragments are set up here, so destroyFragment has nothing to tear down.
   */
  public override fun initFragment() {
  }

  /**
   * This one entry serves both routes that name group_info_interceptor in initRouterList.
   */
  public override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> = mapOf("group_info_interceptor" to GroupInfoInterceptor::class)

  public override fun initApplication(): List<IApplicationLifecycle> = emptyList()

  public override fun initRegExRouterMap(): Map<String, RouterBean> = emptyMap()

  public override fun initGlobalInterceptor(): List<InterceptorBean> = emptyList()

  public override fun initRouterDegrade(): List<RouterDegradeBean> {
    return emptyList()
  }

  public override fun initSpi(application: Application) {
    // Registered under the name contact, and destroySpi passes that same name to remove it.
    ServiceManager.register(HomePageService::class, "contact", object :
            SingletonCallable<ContactPageServiceImpl>() {
              // getRaw builds a new ContactPageServiceImpl on each call, and when it is called is
              // left to SingletonCallable.
              override fun getRaw(): ContactPageServiceImpl = ContactPageServiceImpl()
            })
    // ShareFileUploadService is registered with the same name argument that destroySpi later
    // passes to unregister it.
    ServiceManager.register(ShareFileUploadService::class, "", object :
            SingletonCallable<ContactShareFilesServiceImpl>() {
              override fun getRaw(): ContactShareFilesServiceImpl =
                  ContactShareFilesServiceImpl()
            })
  }

  public override fun destroyFragment() {
  }

  /**
   * Unregisters both services in the order initSpi registered them, each with its matching class
   * and name.
   */
  public override fun destroySpi() {
    ServiceManager.unregister(HomePageService::class, "contact")
    ServiceManager.unregister(ShareFileUploadService::class, "")
  }
}
