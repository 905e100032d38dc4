/*
 * Three states of a home row's group call mark, declared in that order.
 */
package com.belvivia.moss.home.model

/**
 * Group call mark of a home list row: no call, a call going on in the room, or a call this user
 * is in.
 */
enum class RoomCallState {
    NONE,
    ON_CALL,
    ON_CALL_IN,
}
