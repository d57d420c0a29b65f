package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the ads signal tasks that call a reflected static method and write what it returns into
 * the shared signals builder (in the subclass's collect). The method is looked up by the collector's
 * method cache from hidden (encoded) class and method names; that loading needs the decoder of
 * hidden names, which is not written (see MethodLoaderTask), so method stays null here.
 */
public abstract class AttributeTask {
    public final Host host;
    public final String className;
    public final String methodName;
    public final AdSignalsProto.Builder builder;
    public final int index;
    public final int signalId;
    /**
     * Starts null and this class never sets it; collect runs with whatever value it holds then.
     */
    public Method method;

    public AttributeTask(Host host, String className, String methodName, AdSignalsProto.Builder builder, int index, int signalId) {
        this.host = host;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
        this.index = index;
        this.signalId = signalId;
    }

    /**
     * Subclasses call the method and write what it returns into builder; access and invocation
     * failures pass out to the caller.
     */
    public abstract void collect() throws IllegalAccessException, InvocationTargetException;
}
