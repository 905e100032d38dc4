package com.belvivia.moss.my

import app.viewmodel.StateViewModel
import com.belvivia.moss.sdk.model.req.account.User

/**
 * Model for specified user info
 */
class UserLiveData : StateViewModel<User>(){
}
