/*
 * Builds a ModelManager.Registration around the container's Provider for j_2, passing the provider
 * rather than a resolved j_2 instance.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.model.j_2;

import models.ModelManager;

public final class LazyModelFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    return new ModelManager.Registration(container
        .getProvider(j_2.class));
  }
}
