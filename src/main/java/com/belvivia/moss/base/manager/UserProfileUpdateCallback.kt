/*
 * A single function object that serves two call sites, with the private caseIndex choosing the
 * behaviour. Case 0 passes stored history events to DirectMessageHistoryLoader.processHistory and
 * then calls the stored completion. Case 1 reads account metadata from fetched events, copies it
 * into the user, saves the user and resolves the UserLoadTask. The public constructors fix which
 * of payload and target holds which value, and the casts in invoke depend on that order.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.sdk.util.MoshiUtil

internal class UserProfileUpdateCallback private constructor(
    val caseIndex: Int, val payload: Any?, val user: User, val target: () -> Any?
) : (Any?) -> Any? {
    constructor(loader: DirectMessageHistoryLoader, t1: List<Event>, t2: User, t3: (() -> Unit)) :
        this(0, t1, t2, t3)
    /**
     * The argument order is swapped here: payload holds the error callback and target holds the
     * UserLoadTask.
     */
    constructor(t1: UserLoadTask, t2: User, t3: () -> Unit) : this(1, t3, t2, t1)

    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 ignores the invoke argument and uses only the events given at
                // construction.
                val users = payload as List<Event>
                val resolve = target as (() -> Unit)
                DirectMessageHistoryLoader.processHistory(user, users)
                resolve.invoke()
            }

            else -> {
                val onError = payload as () -> Unit
                val resolve = target as UserLoadTask
                // Only case 1 reads the invoke argument, which must be a list of events.
                val events = it as List<Event>
                for (ev in events) {
                    val contentMeta: AccountMetadata? = try {
                        MoshiUtil.getMoshiBuild().adapter<AccountMetadata>(AccountMetadataTypeToken().type).fromJson(
                            ev.content) } catch (e: Exception) { L.e(e); null }
                    // Events whose content is not valid account metadata are logged and skipped.
                    if (contentMeta == null) continue
                    // A deleted account calls onError and stops the loop, but any events before it
                    // have already been saved and resolved.
                    if (contentMeta.deleted) {
                        onError()
                        break
                    }
                    user.name = contentMeta.name
                    user.displayName = contentMeta.displayName
                    user.gender = contentMeta.gender
                    user.location = contentMeta.location
                    user.about = contentMeta.about
                    user.picture = contentMeta.picture
                    // The language comes from the app's current language, not from the fetched
                    // metadata.
                    user.language = Language.currentLanguage.value
                    user.createdAt = ev.createdAt
                    UserProfileManager.saveUser(user, false)
                    // Saving and resolving happen once per parsed event, so several valid events
                    // save and resolve several times, and the last one wins.
                    resolve.invoke()
                }
            }
        }
        return Unit
    }
}
