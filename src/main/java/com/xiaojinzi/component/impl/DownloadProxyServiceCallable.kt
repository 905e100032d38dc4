/*
 * getRaw builds DownloadServiceImpl with no arguments and no other setup. Keeping the single
 * instance is left to SingletonCallable.
 */
package com.xiaojinzi.component.impl

import com.velrivel.download.DownloadServiceImpl
import com.xiaojinzi.component.support.SingletonCallable

/**
 * Creates the download module's "download_proxy" service once, on first use.
 */
class DownloadProxyServiceCallable : SingletonCallable<DownloadServiceImpl>() {
    override fun getRaw(): DownloadServiceImpl = DownloadServiceImpl()
}
