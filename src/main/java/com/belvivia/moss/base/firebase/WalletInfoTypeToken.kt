/*
 * Declares a TypeToken subclass fixed to the nullable WalletInfo type argument.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.WalletInfo
import com.belvivia.moss.sdk.util.TypeToken

class WalletInfoTypeToken : TypeToken<WalletInfo?>()
