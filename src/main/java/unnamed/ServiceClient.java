package unnamed;

import android.content.ComponentName;

/**
 * A client bound to a service component; it keeps the component it was last told about.
 */
public class ServiceClient {
    public ComponentName componentName;

    public static void handleComponentName(ServiceClient client, ComponentName componentName) {
        // Overwrites the previous component. Null is stored as given.
        client.componentName = componentName;
    }
}
