package com.belvivia.moss.home.conversation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ForwardMessageFragment.forwardMessageLoad() {
    // The send state is collected again each time the lifecycle reaches CREATED and is cancelled
    // when it falls below that state.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        ForwardLoadDataCoroutine(this@forwardMessageLoad).run()
    }
}
