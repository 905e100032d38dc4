/*
 * A concrete subclass that fixes the TypeToken type argument to OfficialAccountsUnreadData.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.base.model.OfficialAccountsUnreadData
import com.belvivia.moss.sdk.util.TypeToken

class UnreadDataTypeToken : TypeToken<OfficialAccountsUnreadData>()
