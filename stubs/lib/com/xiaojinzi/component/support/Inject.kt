// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.support

import android.os.Bundle

/**
 * A generated injector, found by the name "<target class>_Inject".
 */
interface Inject<T> {

    fun injectService(target: T)

    fun injectAttrValue(target: T)

    fun injectAttrValue(target: T, bundle: Bundle)

}
