/*
 * Collector that ignores each emitted value and logs one fixed debug line per emission.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal val deleteTokenLogger: FlowCollector<Any?> = FlowCollector { value ->
    L.d("delete token")
}
