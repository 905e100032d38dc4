/*
 * Wraps one string as a serializable value whose equality and hash come only from that string.
 */
package wrappers;

import java.io.Serializable;

public class Identifier implements Serializable {

    public final String value;

    public Identifier(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (!(other instanceof Identifier)) {
            return false;
        }
        final Identifier other1 = (Identifier) other;
        // A null value never equals anything, not even another null-valued Identifier.
        return value != null && other1 != null && value.equals(other1.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
