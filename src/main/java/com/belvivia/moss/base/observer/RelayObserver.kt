package com.belvivia.moss.base.observer

/**
 * The relay callbacks a per-user observer handles; the same contract as [RelayEventListener].
 */
typealias RelayObserver = RelayEventListener
