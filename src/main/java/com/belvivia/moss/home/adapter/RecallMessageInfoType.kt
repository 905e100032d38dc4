/*
 * Subclasses TypeToken so the RecallMessageInfo type argument stays available at runtime.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.model.dto.RecallMessageInfo
import com.belvivia.moss.sdk.util.TypeToken

class RecallMessageInfoType : TypeToken<RecallMessageInfo>()
