package com.belvivia.moss.my.settings.relaymanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collects the relay detail state while the activity is at least CREATED.
internal suspend fun RelayDetailActivity.loadDataSuspend() {
    // Collection restarts each time the activity reaches CREATED and stops when it drops below, so
    // a recreated collector receives the current state again.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.events.collect(UiStateCollector(this@loadDataSuspend))
    }
}
