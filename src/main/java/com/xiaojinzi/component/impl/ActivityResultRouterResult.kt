package com.xiaojinzi.component.impl

import com.xiaojinzi.component.bean.ActivityResult

/**
 * 带有 Activity 结果响应的路由结果
 */
data class ActivityResultRouterResult(
    val routerResult: RouterResult,
    val activityResult: ActivityResult
)
