/*
 * Wraps an Int code, and two instances are equal exactly when their codes match.
 */
package ui.input

class InputSource(@JvmField val value: Int) {

    class Sentinel;

    override fun equals(other: Any?): Boolean {
        return other is InputSource && value == other.value;
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Only 1 and 2 have names; any other code prints as "Error".
     */
    override fun toString(): String {
        return if (value == 1) {
            "Touch";
        } else if (value == 2) {
            "Keyboard";
        } else {
            "Error"
        }
    }
}
