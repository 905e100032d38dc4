/*
 * Ignores the resumed result and calls processGenerateKeys with null on the collector, returning
 * whatever it produces.
 */
package com.belvivia.moss.base.manager

internal class FixGroupOwnerContinuation(private val collector: GroupKeyGenerateCollector) {
    // 恢复时重新进入收集方法，所需状态由续体保存
    suspend fun invokeSuspend(result: Any?): Any {
        return collector.processGenerateKeys(null)
    }
}
