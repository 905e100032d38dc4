/*
 * Hands the container whatever the static a_2.a() returns, instead of constructing a new object as
 * most factories here do.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.a_2;

/** Returns the {@link a_2} component. */
public final class SingletonFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    return a_2.a();
  }
}
