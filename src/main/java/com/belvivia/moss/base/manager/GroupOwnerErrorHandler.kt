package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * Reacts only to code 4702 and ignores every other API error, so callers must handle other
 * failures themselves.
 */
internal class GroupOwnerErrorHandler : suspend (ApiHttpException) -> Unit {
    override suspend operator fun invoke(it: ApiHttpException) {
        if (it.code == 4702) {
            // Error code 4702 marks the group owner repair as done
            MigrationTaskRunner.markGroupOwnerFixed()
        }
    }
}
