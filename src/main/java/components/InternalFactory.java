/*
 * Gives the container a factory that ignores its container argument and returns a fresh l_2 on
 * every create call.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.l_2;

/** Constructs common {@link l_2} component. */
public final class InternalFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer componentContainer) {
    return new l_2();
  }
}
