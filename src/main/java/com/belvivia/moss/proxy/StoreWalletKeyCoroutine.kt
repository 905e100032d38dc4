/*
 * Writes data to the preference store under the key WALLET_KEY.
 */
package com.belvivia.moss.proxy

import prefs.PreferenceStoreProvider

internal fun storeWalletKey(data: String) {
    PreferenceStoreProvider.getInstance().putString("WALLET_KEY", data)
}
