package unnamed;

import com.google.firebase.components.ComponentContainer;

/**
 * The container components are created from.
 */
public abstract class RegistryContainer implements ComponentContainer {
}
