/*
 * Holds the one SerialTaskRunner that ConversationRepo queues its background writes on.
 */
package app.repo.flow

import com.belvivia.moss.sdk.repo.SerialTaskRunner

object RepoHolder {
    @JvmField
    val dispatcher = SerialTaskRunner()
}
