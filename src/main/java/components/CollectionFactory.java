/*
 * Creates the ModelManager component by gathering every ModelManager.Registration registered with
 * the Firebase container, such as those LazyModelFactory builds, into one set and passing that set
 * to the ModelManager constructor.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import models.ModelManager;

/** Constructs the {@link ModelManager} from all registered {@link ModelManager.Registration}s. */
public final class CollectionFactory implements ComponentFactory {

  @Override
  public Object create(ComponentContainer container) {
    Set<ModelManager.Registration> set =
        container.setOf(ModelManager.Registration.class);
    return new ModelManager(set);
  }
}
