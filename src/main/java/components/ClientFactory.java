/*
 * Supplies a Firebase component factory whose create method first resolves the a_2 component from
 * the container, then returns a new c_2.a_2 built without arguments.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.a_2;
import com.google.mlkit.common.sdkinternal.c_2;

/** Constructs {@link c_2.a_2} instances. */
public final class ClientFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    a_2 requiredComponent = container.get(a_2.class);
    return new c_2.a_2();
  }
}
