/*
 * Makes every ValueKey, subclasses included, equal to every other, with one constant shared hash.
 */
package app.mlkit;

import com.google.android.gms.common.internal.Objects;

public class ValueKey {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof ValueKey;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(Boolean.FALSE, Boolean.FALSE);
    }

    public static class Marker {
    }
}
