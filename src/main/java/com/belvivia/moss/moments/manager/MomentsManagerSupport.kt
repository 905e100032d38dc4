package com.belvivia.moss.moments.manager

import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.google.gson.reflect.TypeToken

/** MomentsSyncManager under the name the post and relation code calls it by. */
typealias RelationshipSyncManager = MomentsSyncManager

/** The JSON type of a post event's content. */
class FormatterPost : TypeToken<MomentsPost>()

/** The JSON type of a stored post task's parameters. */
class CreateMomentsTypeToken : TypeToken<CreateMomentsReq>()

/** Adds an upload id to a sync status; an upload without an id has nothing to cancel. */
internal fun ArrayList<String>.add(uploadId: String?): Boolean = uploadId != null && add(uploadId)
