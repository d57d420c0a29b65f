/*
 * Firebase component factory that builds a Registrar.a from the FirebaseInstanceId fetched out of
 * the container, exposed as one shared INSTANCE.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Registrar;

public final class FirebaseInstanceIdFactory implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new FirebaseInstanceIdFactory();

    @Override
    public final Object create(ComponentContainer container) {
        // The container is cast to RegistryContainer, so a container of any other type fails here
        // with ClassCastException.
        return new Registrar.a(((RegistryContainer) container).get(FirebaseInstanceId.class));
    }
}
