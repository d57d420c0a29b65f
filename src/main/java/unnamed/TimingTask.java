package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimingTask extends ReflectionTask {
    public long startTime;

    public TimingTask(TaskContext context, String className, String methodName, ProtoMessage.Builder builder, long startTime, int index) {
        super(context, className, methodName, builder, index, 25);
        this.startTime = startTime;
    }

    @Override
    public final void performCall() throws IllegalAccessException, InvocationTargetException {
        long value = (Long) this.method.invoke(null);
        synchronized (this.builder) {
            GeneratedMessage.Builder builder = this.builder;
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            ProtoMessage message = (ProtoMessage) builder.instance;
            message.bitField0 |= 0x800;
            message.timestampValue = value;
            if (this.startTime != 0L) {
                GeneratedMessage.Builder elapsedBuilder = this.builder;
                long elapsed = value - this.startTime;
                if (elapsedBuilder.isBuilt) {
                    elapsedBuilder.copyOnWrite();
                    elapsedBuilder.isBuilt = false;
                }
                ProtoMessage elapsedMessage = (ProtoMessage) elapsedBuilder.instance;
                elapsedMessage.bitField1 |= 0x10000;
                elapsedMessage.elapsedValue = elapsed;
                GeneratedMessage.Builder startBuilder = this.builder;
                long start = this.startTime;
                if (startBuilder.isBuilt) {
                    startBuilder.copyOnWrite();
                    startBuilder.isBuilt = false;
                }
                ProtoMessage startMessage = (ProtoMessage) startBuilder.instance;
                startMessage.bitField1 |= 0x200000;
                startMessage.startValue = start;
            }
        }
    }
}
