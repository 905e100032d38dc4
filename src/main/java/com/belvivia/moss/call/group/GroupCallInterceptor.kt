package com.belvivia.moss.call.group

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import activitytracker.AppConfig
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult

/**
 * Guards the group call route: starting a group call needs the microphone; when it is not granted
 * the permission screen opens instead. An incoming group call opens as it is.
 */
@InterceptorAnno("group_call_interceptor")
class GroupCallInterceptor : RouterInterceptor {
    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        val request = chain.request()
        val isOutgoing = request.bundle.getBoolean("isOutgoing", true)
        if (isOutgoing && ContextCompat.checkSelfPermission(AppConfig.appContext, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            L.i("CallApp GroupCallInterceptor microphone permission not granted")
            Router.with(request.context).host("call").path("/permission")
                .putStringArray("notGrantedPermissions", arrayOf(Manifest.permission.RECORD_AUDIO))
                .forward()
            throw IllegalStateException("group call: microphone permission not granted")
        }
        return chain.proceed(request)
    }
}
