// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import com.xiaojinzi.component.application.IApplicationLifecycle

/**
 * A module: its name, its priority (higher registers first) and its lifecycle.
 */
interface IModuleLifecycle : IApplicationLifecycle {

    fun getModuleName(): String

    fun getPriority(): Int

}
