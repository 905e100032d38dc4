/*
 * Gives concrete subclasses class-based value semantics: equality depends only on runtime class,
 * the hash is constant, and toString reports a null model name.
 */
package app.mlkit;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzq;
import com.google.android.gms.internal.mlkit_common.zzr;

public abstract class RemoteModelSource {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses an exact class match, not instanceof, so distinct subclasses never compare equal;
        // Objects.equal(null, null) is always true.
        if (obj != null && getClass().equals(obj.getClass())) {
            return Objects.equal(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[]{null});
    }

    @Override
    public final String toString() {
        zzq zzb = zzr.zzb("RemoteModelSource");
        zzb.zza("firebaseModelName", null);
        return zzb.toString();
    }
}
