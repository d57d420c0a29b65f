/*
 * Attribute task that invokes the reflected method with the host config and the host's enabled
 * setting, then stores the returned long in the shared proto builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimestampAttributeTask extends AttributeTask {
    public final boolean enabled;

    public TimestampAttributeTask(Host host, String key, String defaultValue, AdSignalsProto.Builder message, int id) {
        super(host, key, defaultValue, message, id, 61);

        this.enabled = host.settings.enabled;
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        // A null receiver means method must be static; the result is unboxed, so a null return
        // throws NullPointerException.
        long result = (Long) method.invoke(null, host.config, enabled);
        // The lock keeps the copy and the writes below together against other code that
        // synchronizes on the builder.
        synchronized (this.builder) {
            AdSignalsProto.Builder protoBuilder = this.builder;
            if (protoBuilder.isBuilt) {
                // When the builder's message was already built, it is copied first so the built
                // message is left unchanged.
                protoBuilder.copyOnWrite();
                protoBuilder.isBuilt = false;
            }
            AdSignalsProto message = (AdSignalsProto) protoBuilder.instance;
            message.zzfn |= 8388608;
            message.zzho = result;
        }
    }
}
