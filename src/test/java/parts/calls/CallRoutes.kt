/*
 * Declares a router module named "call" that maps the single path "call/" under the configured
 * default scheme to ConversationCallActivity, guarded by a page interceptor referred to by the key
 * "conversation_call_interceptor", and contributes CallApp as an application lifecycle. The key in
 * the route list and the key in initInterceptor must be the same string, since the route names its
 * interceptor only by that key. All other hooks return empty results or do nothing. ensure() is
 * the entry point: it registers a new instance only when no module called "call" is registered
 * yet.
 */
package parts.calls

import android.app.Application
import com.belvivia.moss.call.CallApp
import com.belvivia.moss.call.CallRouterInterceptor
import com.belvivia.moss.call.ConversationCallActivity
import com.xiaojinzi.component.application.IApplicationLifecycle
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.bean.RouterDegradeBean
import com.xiaojinzi.component.impl.ModuleImpl
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.application.ModuleManager
import com.xiaojinzi.component.impl.interceptor.InterceptorBean
import kotlin.reflect.KClass

/**
 * The one-to-one call routes of CallModuleGenerated (held out of the build until the group call
 * screen and the permission screen compile): "call/" with its interceptor, and CallApp. Registered
 * only when the app's own call module is not.
 */
class CallRoutes : ModuleImpl() {
    override fun getModuleName() = "call"
    override fun getPriority() = 0
    override fun initRouterList(): List<RouterBean> {
        // The scheme is read when the route list is built, so the component configuration must
        // already be set up by then.
        val scheme = com.xiaojinzi.component.Component.requiredConfig().getDefaultScheme()
        return listOf(RouterBean("", "$scheme://call/", "",
            listOf(PageInterceptorBean(0, "conversation_call_interceptor")), ConversationCallActivity::class))
    }
    override fun initRegExRouterMap(): Map<String, RouterBean> = emptyMap()
    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> =
        mapOf("conversation_call_interceptor" to CallRouterInterceptor::class)
    override fun initGlobalInterceptor(): List<InterceptorBean> = emptyList()
    override fun initRouterDegrade(): List<RouterDegradeBean> = emptyList()
    override fun initApplication(): List<IApplicationLifecycle> = listOf(CallApp())
    override fun initFragment() {}
    override fun destroyFragment() {}
    override fun initSpi(application: Application) {}
    override fun destroySpi() {}

    companion object {
        fun ensure() {
            // The check is by module name, so any module already registered as "call" makes this
            // call do nothing.
            if (!ModuleManager.isModuleRegistered("call")) ModuleManager.register(CallRoutes())
        }
    }
}
