package unnamed;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

/**
 * Reads a boolean setting through a reflected static method and records it as a tri-state status
 * on the proto builder.
 */
public final class SettingSignalTask extends ReflectionSignalTask {

    public SettingSignalTask(SignalEnvironment environment, String str, String str2, SignalProto.Builder protoBuilder, int i) {
        // The trailing 49 is passed to the superclass unchanged.
        super(environment, str, str2, protoBuilder, i, 49);
    }

    @Override
    public final void readSignal() throws IllegalAccessException, InvocationTargetException {
        LiteMessage.Builder builder = this.builder;
        SignalStatus failure = SignalStatus.ENUM_FAILURE;
        // A built builder must be copied before mutation, otherwise the change would alter an
        // already-built message.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        // Failure is written first so that any exception thrown before a result leaves failure
        // recorded.
        SignalProto.setStatus((SignalProto) builder.instance, failure);
        try {
            // The method is static, hence the null receiver; its only argument is the environment
            // context.
            if (((Boolean) method.invoke((Object) null, new Object[]{environment.context})).booleanValue()) {
                LiteMessage.Builder trueBuilder = this.builder;
                SignalStatus trueStatus = SignalStatus.ENUM_TRUE;
                if (trueBuilder.isBuilt) {
                    trueBuilder.copyOnWrite();
                    trueBuilder.isBuilt = false;
                }
                SignalProto.setStatus((SignalProto) trueBuilder.instance, trueStatus);
                return;
            }
            LiteMessage.Builder falseBuilder = this.builder;
            SignalStatus falseStatus = SignalStatus.ENUM_FALSE;
            if (falseBuilder.isBuilt) {
                falseBuilder.copyOnWrite();
                falseBuilder.isBuilt = false;
            }
            SignalProto.setStatus((SignalProto) falseBuilder.instance, falseStatus);
        } catch (InvocationTargetException e) {
            // A missing setting leaves the failure status in place.
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                // Any other cause is rethrown to the caller, with the status still set to failure.
                throw e;
            }
        }
    }
}
