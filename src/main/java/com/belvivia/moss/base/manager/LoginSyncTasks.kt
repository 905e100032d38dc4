/*
 * Defines the steps that run when an account signs in: each step returns the filters to fetch,
 * takes in each event it receives, and reports when loading ends or fails. JobLoginSync wraps a
 * SyncCoordinator job, so a login reuses that job's filters, event handling and saved progress.
 * The one-line subclasses only choose the job and which loading state, if any, they report.
 * ProfileSync works differently: it copies the user's own kind-0 profile into the stored user.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import activitytracker.AppConfig

/**
 * A login step that fetches what a history sync job fetches and hands the job its events; the
 * job's progress is committed when the step is done.
 */
open class JobLoginSync(
    private val job: SyncCoordinator.SyncJob,
    override val state: AccountSwitchHolder.LoginLoadingState?,
) : AccountSwitchHolder.LoginSyncTask(job.user) {

    override suspend fun fetchEvents(): List<Filter> {
        // The jobs bound their filters by SyncCoordinator.sinceTime; a login before any history
        // sync reads everything up to now.
        if (SyncCoordinator.sinceTime == 0L) SyncCoordinator.sinceTime = AppConfig.currentTime()
        return job.createFilters()
    }

    override fun handleEvent(event: Event) {
        // Only an event that the job accepts, meaning onEvent returns non-null, moves the saved
        // since-time forward. The new time is the createdAt of what onEvent returns, so a later
        // sync resumes after it.
        job.onEvent(event)?.let { job.saveSince(it.createdAt) }
    }

    override fun onLoaded() {
        job.onSynced()
    }

    override fun onFailed(error: UiError) {
        // The base class handles the failure before the job hears of the error.
        super.onFailed(error)
        job.onError(error)
    }
}

/**
 * The user's own profile (kind 0): its fields are copied into the user, which is then saved.
 */
class ProfileSync(user: User) : AccountSwitchHolder.LoginSyncTask(user) {
    override val state = AccountSwitchHolder.LoginLoadingState.PROFILE

    override suspend fun fetchEvents(): List<Filter> = listOf(Filter.createProfileFilter(listOf(user.pubkey)))

    override fun handleEvent(event: Event) {
        // Profiles of other keys are ignored, and an event that fails to parse changes nothing.
        if (event.pubkey != user.pubkey) return
        val metadata = ChatEventProcessor.parseUserMetadata(event) ?: return
        user.name = metadata.name
        user.displayName = metadata.displayName
        user.about = metadata.about
        user.picture = metadata.picture
        user.gender = metadata.gender
        user.location = metadata.location
        user.website = metadata.website
        user.banner = metadata.banner
        user.createdAt = event.createdAt
        // With false, the save does not call the account listeners.
        UserProfileManager.saveUser(user, false)
    }
}

/** Friend relationships (39301). */
class ContactSync(user: User) :
    JobLoginSync(SyncCoordinator.ProfileKeepInfoSyncJob(user), AccountSwitchHolder.LoginLoadingState.CONTACT)

/** Group information (3040). */
class GroupSync(user: User) : JobLoginSync(SyncCoordinator.GroupInfoSyncJob(user), null)

/** Room settings written by the user (39302). */
class ConversationSync(user: User) :
    JobLoginSync(SyncCoordinator.UserKeepInfoSyncJob(user), AccountSwitchHolder.LoginLoadingState.CHAT)

/** Group gift wraps (3044). */
class GiftWrapSync(user: User) : JobLoginSync(SyncCoordinator.GiftWarpSyncJob(user), null)

/** Burn-after-read settings (39306). */
class BurnConfigSync(user: User) : JobLoginSync(SyncCoordinator.GroupKeepInfoSyncJob(user), null)

/** Deletions of the user's events. */
class MetadataSync(user: User) : JobLoginSync(SyncCoordinator.DeletedEventSyncJob(user), null)
