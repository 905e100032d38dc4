/*
 * Keeps one nullable coroutine Job in a mutable box that can be shared and reassigned.
 */
package com.belvivia.moss.home.conversation

import kotlinx.coroutines.Job


class JobHolder {
    var job: Job? = null
}
