/*
 * Declares a named TypeToken subclass whose type argument is SocketResult<CreateRoom>.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CreateRoom
import com.belvivia.moss.call.model.SocketResult
import com.belvivia.moss.sdk.util.TypeToken

class CreateRoomSocketResultType : TypeToken<SocketResult<CreateRoom>>()
