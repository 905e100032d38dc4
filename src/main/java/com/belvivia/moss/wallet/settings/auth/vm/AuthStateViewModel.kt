/*
 * Declares a state view model whose state type is left as Any.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import app.viewmodel.StateViewModel

class AuthStateViewModel : StateViewModel<Any>()
