/*
 * Empty TypeToken subclass fixing PushMessageExtra as its generic type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.firebase.model.PushMessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class PushMessageExtraType : TypeToken<PushMessageExtra>()
