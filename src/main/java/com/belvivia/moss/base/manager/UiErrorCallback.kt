/*
 * Adapters that turn a no-argument callback into a UiError handler. Both classes and both
 * extension functions behave identically: they discard the error and run the wrapped callback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.UiError

// 忽略错误内容，仅触发回调
internal class UiErrorCallback(
    private val inner: (() -> Unit)
) : (UiError) -> Unit {
    override fun invoke(error: UiError) {
        inner()
    }
}

internal class UiErrorCallback2(
    private val inner: (() -> Unit)
) : (UiError) -> Unit {
    override fun invoke(error: UiError) {
        inner()
    }
}

internal fun (() -> Unit).toUiErrorCallback(): (UiError) -> Unit =
    UiErrorCallback(this)

internal fun (() -> Unit).toUiErrorCallback2(): (UiError) -> Unit =
    UiErrorCallback2(this)
