package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Registrar;

/**
 * Factory that builds the registrar's component from the container's FirebaseInstanceId.
 */
public final class FirebaseInstanceIdFactory implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new FirebaseInstanceIdFactory();

    @Override
    public final Object create(InstanceContainer container) {
        // The cast assumes the container is always a RegistryContainer; any other type throws
        // ClassCastException.
        return new Registrar.a(((RegistryContainer) container).get(FirebaseInstanceId.class));
    }
}
