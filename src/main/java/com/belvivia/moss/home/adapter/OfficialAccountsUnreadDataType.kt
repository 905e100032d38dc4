/*
 * Subclasses TypeToken so OfficialAccountsUnreadData stays available as a runtime type argument.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.base.model.OfficialAccountsUnreadData
import com.belvivia.moss.sdk.util.TypeToken

class OfficialAccountsUnreadDataType : TypeToken<OfficialAccountsUnreadData>()
