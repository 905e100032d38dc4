package com.belvivia.moss.base.firebase.model

/**
 * Body of the token routes: the device's push token.
 */
class PushToken(val token: String)
