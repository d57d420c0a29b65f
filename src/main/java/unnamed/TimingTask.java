/*
 * Reflection task that calls a static no-argument method returning a long, then records the
 * result, and optionally the time since startTime, into a shared AdSignalsProto builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimingTask extends ReflectionTask {
    public long startTime;

    public TimingTask(DeviceInfoCollector context, String className, String methodName, AdSignalsProto.Builder builder, long startTime, int index) {
        // The constructor passes the class and method names, the builder, the index and a fixed 25
        // to the ReflectionTask constructor.
        super(context, className, methodName, builder, index, 25);
        this.startTime = startTime;
    }

    @Override
    public final void performCall() throws IllegalAccessException, InvocationTargetException {
        // The null target makes this a static call; the result is unboxed from Long.
        long value = (Long) this.method.invoke(null);
        // The builder may be shared with other tasks, so all writes happen under its lock.
        synchronized (this.builder) {
            AdSignalsProto.Builder builder = this.builder;
            // A built builder is copied before any write so an already built message is not
            // changed; the flag is then cleared.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            AdSignalsProto message = (AdSignalsProto) builder.instance;
            message.bitField0 |= 0x800;
            message.timestampValue = value;
            // A zero startTime means no start was given, so only the timestamp is written.
            if (this.startTime != 0L) {
                AdSignalsProto.Builder elapsedBuilder = this.builder;
                // Example: a value of 1500 and a startTime of 1000 store an elapsed value of 500
                // along with the start value of 1000.
                long elapsed = value - this.startTime;
                if (elapsedBuilder.isBuilt) {
                    elapsedBuilder.copyOnWrite();
                    elapsedBuilder.isBuilt = false;
                }
                AdSignalsProto elapsedMessage = (AdSignalsProto) elapsedBuilder.instance;
                elapsedMessage.bitField1 |= 0x10000;
                elapsedMessage.elapsedValue = elapsed;
                AdSignalsProto.Builder startBuilder = this.builder;
                long start = this.startTime;
                if (startBuilder.isBuilt) {
                    startBuilder.copyOnWrite();
                    startBuilder.isBuilt = false;
                }
                AdSignalsProto startMessage = (AdSignalsProto) startBuilder.instance;
                startMessage.bitField1 |= 0x200000;
                startMessage.startValue = start;
            }
        }
    }
}
