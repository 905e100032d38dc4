/*
 * A concrete TypeToken subclass whose type argument is fixed to MetaDataExternalInfo.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.util.TypeToken

internal class MetaDataExternalInfoTypeToken : TypeToken<MetaDataExternalInfo>()
