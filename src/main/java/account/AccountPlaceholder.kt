/*
 * Declares an empty class with no members or behaviour.
 */
package account

class AccountPlaceholder
