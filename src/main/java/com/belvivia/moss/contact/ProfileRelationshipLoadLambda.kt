/*
 * Runs collectRelationship each time the activity reaches CREATED, passing the caller's holder
 * through, so every restart writes to the same reference.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import kotlin.jvm.internal.Ref

internal suspend fun ProfileActivity.loadRelationship(relationshipHolder: Ref.ObjectRef<RelationShipState?>) = repeatOnLifecycle(Lifecycle.State.CREATED) { collectRelationship(relationshipHolder) }
