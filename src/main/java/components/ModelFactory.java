/*
 * Returns a new model e_2 after first resolving k_2 from the container, the same dependency
 * CommonModelFactory requests before building j_2.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.k_2;

/** Constructs model components. */
public final class ModelFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    k_2 requiredComponent = container.get(k_2.class);
    return new com.google.mlkit.common.sdkinternal.model.e_2();
  }
}
