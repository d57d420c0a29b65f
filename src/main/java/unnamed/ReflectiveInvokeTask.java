/*
 * Gathers two timestamps by reflection and stores them on the shared signals builder. collect
 * calls the reflected static method with the context and a flag value, parses the returned string
 * into a TimestampMap, then writes its first and last times into two fields.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveInvokeTask extends ReflectedSignalTask {
    public ReflectiveInvokeTask(DeviceInfoCollector collector, String className, String methodName, AdSignalsProto.Builder signalsBuilder, int i) {
        super(collector, className, methodName, signalsBuilder, i, 3);
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        ConfigValue<Boolean> flag = ConfigFlags.REFLECTED_SIGNAL_OPTION;
        boolean bool = ClientSingletons.instance.flags.getValue(flag).booleanValue();
        // The null receiver means the method has to be static; failures surface as the declared
        // reflection exceptions.
        String str = (String) method.invoke(null, new Object[]{collector.context, bool});
        TimestampMap timestamps = new TimestampMap();
        timestamps.load(str);
        // Locking the builder keeps these writes from interleaving with other code that locks the
        // same builder.
        synchronized (this.builder) {
            long first = timestamps.firstTime;
            AdSignalsProto.Builder builder = this.builder;
            // copyOnWrite runs before any field change whenever isBuilt is set, and the flag is
            // cleared so the next write skips it.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            AdSignalsProto signals = (AdSignalsProto) builder.instance;
            // Each value is stored with its bit set: 4 in bitField0 here, 4194304 in bitField1
            // below.
            signals.bitField0 |= 4;
            signals.firstTimestamp = first;
            long second = timestamps.lastTime;
            AdSignalsProto.Builder builder2 = this.builder;
            if (builder2.isBuilt) {
                builder2.copyOnWrite();
                builder2.isBuilt = false;
            }
            AdSignalsProto signals2 = (AdSignalsProto) builder2.instance;
            signals2.bitField1 |= 4194304;
            signals2.secondTimestamp = second;
        }
    }
}
