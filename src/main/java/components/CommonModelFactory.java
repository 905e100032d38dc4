/*
 * Produces the j_2 component in a fixed order. Create first pulls k_2 from the container, then
 * calls zzss.zzb with the string "common", and only after that constructs and returns a new j_2.
 */
package components;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.model.j_2;
import com.google.mlkit.common.sdkinternal.k_2;

/** Constructs {@link j_2} components. */
public final class CommonModelFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    k_2 requiredComponent = container.get(k_2.class);
    zzss.zzb("common");
    return new j_2();
  }
}
