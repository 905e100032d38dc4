/*
 * Holds the task runner that contact search cache writes and deletions share.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.repo.SerialTaskRunner

object SearchRepoHolder {
    // 创建 SerialTaskRunner 实例
    val searchContactRepo = SerialTaskRunner()

}
