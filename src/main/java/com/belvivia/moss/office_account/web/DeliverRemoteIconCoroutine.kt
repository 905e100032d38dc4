/*
 * Passes a drawable that has already been loaded straight to the given callback.
 */
package com.belvivia.moss.office_account.web

import android.graphics.drawable.BitmapDrawable
import androidx.camera.core.impl.utils.t_2

class DeliverRemoteIconCoroutine(private val callback: t_2, private val drawable: BitmapDrawable) {

    fun run(){
        callback.invoke(drawable)
    }
}
