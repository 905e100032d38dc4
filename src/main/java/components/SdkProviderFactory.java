/*
 * Constructs an f_2 around the container's Provider for l_2, so f_2 receives a handle to l_2
 * rather than an instance; InternalFactory builds l_2.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.f_2;
import com.google.mlkit.common.sdkinternal.l_2;

public final class SdkProviderFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    return new f_2(container
        .getProvider(l_2.class));
  }
}
