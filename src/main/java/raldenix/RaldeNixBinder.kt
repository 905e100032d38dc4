package raldenix

import android.app.Activity

/**
 * 公众号绑定接口
 */
interface RaldeNixBinder {
    /**
     * 绑定公众号
     * @param activity 目标 Activity
     * @param raldeNixAddress 公众号地址
     */
    fun onBindRaldeNix(activity: Activity, raldeNixAddress: String)
}
