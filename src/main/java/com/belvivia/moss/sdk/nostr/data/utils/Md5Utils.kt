package com.belvivia.moss.sdk.nostr.data.utils

import java.security.MessageDigest

object Md5Utils {
    fun digest(data: ByteArray): ByteArray {
        return MessageDigest.getInstance("MD5").digest(data)
    }
}
