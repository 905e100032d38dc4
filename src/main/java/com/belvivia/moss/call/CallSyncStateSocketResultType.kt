/*
 * Declares a named TypeToken subclass fixing its type argument to SocketResult<CallSyncState>,
 * with no members of its own.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallSyncState
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.sdk.util.TypeToken

class CallSyncStateSocketResultType : TypeToken<SocketResult<CallSyncState>>()
