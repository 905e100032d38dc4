// Stand-in for BRV's OnHoverAttachListener (see com/drake/brv/BindingAdapter.kt).
package com.drake.brv.listener

import android.view.View

interface OnHoverAttachListener {
    fun attachHover(v: View)

    fun detachHover(v: View)
}
