/*
 * Records one boolean device signal by reflectively calling a static method with the collector's
 * context and writing the outcome as a tri-state into a shared proto builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class BooleanSignalTask extends ReflectedSignalTask {

    public BooleanSignalTask(DeviceInfoCollector collector, String className, String methodName, AdSignalsProto.Builder builder, int index) {
        super(collector, className, methodName, builder, index, 73);
    }

    @Override
    public final void collect() throws IllegalAccessException {
        try {
            // A true or false result maps to ENUM_TRUE or ENUM_FALSE. An exception thrown inside
            // the invoked method is recorded as ENUM_FAILURE below, while access errors propagate
            // to the caller.
            boolean booleanValue = (Boolean) this.method.invoke(null, collector.context);
            AdSignalsProto.Builder messageBuilder = this.builder;
            TriState state = booleanValue ? TriState.ENUM_TRUE : TriState.ENUM_FALSE;
            // If the builder has already been built, its message is copied before the write so
            // that the earlier built message stays unchanged.
            if (messageBuilder.isBuilt) {
                messageBuilder.copyOnWrite();
                messageBuilder.isBuilt = false;
            }
            AdSignalsProto.setBooleanState((AdSignalsProto) messageBuilder.instance, state);
        } catch (InvocationTargetException e2) {
            AdSignalsProto.Builder messageBuilder = this.builder;
            TriState failure = TriState.ENUM_FAILURE;
            if (messageBuilder.isBuilt) {
                messageBuilder.copyOnWrite();
                messageBuilder.isBuilt = false;
            }
            AdSignalsProto.setBooleanState((AdSignalsProto) messageBuilder.instance, failure);
        }
    }
}
