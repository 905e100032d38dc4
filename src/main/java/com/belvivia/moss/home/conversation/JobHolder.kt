package com.belvivia.moss.home.conversation

import kotlinx.coroutines.o2_2

/**
 * Mutable holder so a job reference can be shared and replaced from lambdas.
 */
class JobHolder {
    var job: o2_2? = null
}
