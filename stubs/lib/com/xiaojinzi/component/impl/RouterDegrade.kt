// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.content.Intent

/**
 * A fallback for a request that no route matches.
 */
interface RouterDegrade {

    fun isMatch(request: RouterRequest): Boolean

    fun onDegrade(request: RouterRequest): Intent

}
