/*
 * Groups a holder for a mutable selected flag and an empty class.
 */
package account

class AccountSelection {
    class Selection {
        var selected: Boolean = false
    }

    class EmptyAccountState
}
