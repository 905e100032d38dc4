/*
 * Collects the profile state each time the activity's lifecycle reaches CREATED.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ProfileActivity.loadProfileData() = repeatOnLifecycle(Lifecycle.State.CREATED) { collectProfileState() }
