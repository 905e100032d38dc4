package com.belvivia.moss.base.firebase.model

/**
 * The extra of a push that carries no message extra of its own: push format version and whether
 * the event must arrive whole.
 */
class PushMessageExtra(
    var version: Int,
    var eventIntegrity: Boolean,
)
