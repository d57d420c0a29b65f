/*
 * Reads a boolean device setting through a reflective method and records it as a tri-state status
 * on a signal proto builder. The status is set to failure first and is then overwritten with true
 * or false from the method's result, so an exception before that point leaves failure recorded. A
 * SettingNotFoundException thrown inside the invoked method is swallowed, and any other invocation
 * exception is rethrown.
 */
package unnamed;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

public final class SettingSignalTask extends ReflectionSignalTask {

    public SettingSignalTask(DeviceInfoCollector environment, String str, String str2, AdSignalsProto.Builder protoBuilder, int i) {
        super(environment, str, str2, protoBuilder, i, 49);
    }

    @Override
    public final void readSignal() throws IllegalAccessException, InvocationTargetException {
        AdSignalsProto.Builder builder = this.builder;
        TriState failure = TriState.ENUM_FAILURE;
        // A builder marked as built is copied and unmarked before each status write, and the same
        // step repeats before the true and false writes below.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        AdSignalsProto.setStatus((AdSignalsProto) builder.instance, failure);
        try {
            // The method is invoked statically with a null receiver and the environment's context
            // as its one argument, and its result is cast to Boolean.
            if (((Boolean) method.invoke((Object) null, new Object[]{environment.context})).booleanValue()) {
                AdSignalsProto.Builder trueBuilder = this.builder;
                TriState trueStatus = TriState.ENUM_TRUE;
                if (trueBuilder.isBuilt) {
                    trueBuilder.copyOnWrite();
                    trueBuilder.isBuilt = false;
                }
                AdSignalsProto.setStatus((AdSignalsProto) trueBuilder.instance, trueStatus);
                return;
            }
            AdSignalsProto.Builder falseBuilder = this.builder;
            TriState falseStatus = TriState.ENUM_FALSE;
            if (falseBuilder.isBuilt) {
                falseBuilder.copyOnWrite();
                falseBuilder.isBuilt = false;
            }
            AdSignalsProto.setStatus((AdSignalsProto) falseBuilder.instance, falseStatus);
        } catch (InvocationTargetException e) {
            // A missing setting leaves the failure status in place.
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw e;
            }
        }
    }
}
