/*
 * Orders users by descending loginTime, because the arguments are swapped, so the latest login
 * sorts first.
 */
package account

import com.belvivia.moss.sdk.model.req.account.User

class LoginTimeComparator<T>() : Comparator<User> {
    override fun compare(userA: User, userB: User): Int {
        return compareValues(userB.loginTime, userA.loginTime)
    }
}
