/*
 * Renaming a constant changes the bucket name sent with uploads.
 */
package com.belvivia.moss.sdk.model.req

/**
 * What an uploaded file is for; the backend stores each purpose in its own bucket (the lower-case
 * name).
 */
enum class FilePurpose {
    CHAT,
    AVATAR,
    MOMENTS,
}
