/*
 * A concrete TypeToken subclass whose type argument is fixed to PushMessageExtra.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.firebase.model.PushMessageExtra
import com.belvivia.moss.sdk.util.TypeToken

internal class PushMessageExtraTypeToken : TypeToken<PushMessageExtra>()
