/*
 * Three data-free states whose ordinals follow the declared order: processing 0, connected 1,
 * disconnected 2.
 */
package com.belvivia.moss.my.settings.relaymanager

/**
 * Reachability of a relay row: being tested, answered, or not reachable.
 */
enum class RelayStatus {
    RELAY_STATUS_PROCESSING,
    RELAY_STATUS_CONNECTED,
    RELAY_STATUS_DISCONNECTED,
}
