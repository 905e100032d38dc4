package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import coil.ImageLoader
import coil.request.ImageRequest
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationRepo

/**
 * Loads the image that the conversation's plaintext points to, then saves the conversation.
 *
 * @param conversation the conversation to update
 */
internal class ConversationUpdateTask(private val conversation: Conversation) {

    suspend fun run() {
        val imageLoader = ImageLoader.Builder(AppConfig.application).build()
        val request = ImageRequest.Builder(AppConfig.application)
            .data(conversation.plaintext)
            .allowHardware(false)
            .build()
        // The loaded result is not used; the request only runs the load before the conversation is
        // saved.
        imageLoader.execute(request)
        // Saved even if the image load fails, because execute returns an error result instead of
        // throwing.
        ConversationRepo.instance.saveInBackground(conversation)
    }
}
