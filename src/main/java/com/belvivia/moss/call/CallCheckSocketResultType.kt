/*
 * Declares a named TypeToken subclass whose type argument is SocketResult<CallCheck>.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCheck
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.sdk.util.TypeToken

class CallCheckSocketResultType : TypeToken<SocketResult<CallCheck>>()
