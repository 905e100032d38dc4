/*
 * Orders users by loginTime, earliest first, using compareValues.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.sdk.model.req.account.User

class UserLoginTimeComparator : Comparator<User> {
    override fun compare(a: User, b: User): Int {
        return compareValues(a.loginTime, b.loginTime)
    }
}
