/*
 * Fixes TypeToken's argument to SocketResultCmd in a named subclass, which keeps the argument
 * readable at runtime.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.sdk.util.TypeToken

class SocketResultCmdTypeToken : TypeToken<SocketResultCmd>()
