/*
 * Resolves a method by reflection for a ReflectionTarget. It decodes a class name and a method
 * name with the host's key, loads the class through the host's class loader, and stores the found
 * public method on the target. It then counts down the target's latch so that threads waiting on
 * it can continue.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeh;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

public final class MethodLoaderTask implements Runnable
{
    public final ReflectionTarget target;
    
    public MethodLoaderTask(final ReflectionTarget target) {
        super();
        this.target = target;
    }
    
    @Override
    public final void run() {
        if (this.target == null) {
            throw null;
        }
        try {
            // Both names are decoded with the same host key. A failed decode, a missing class or a
            // missing method ends the attempt without assigning target.method.
            final Class<?> cls = this.target.host.classLoader.loadClass(this.target.decode(this.target.host.key, this.target.encodedClassName));
            if (cls != null) {
                this.target.method = cls.getMethod(this.target.decode(this.target.host.key, this.target.encodedMethodName), this.target.parameterTypes);
                final Method loaded = this.target.method;
                if (loaded == null) {
                    return;
                }
            }
            return;
        }
        catch (zzeh | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException exception) {
            return;
        }
        finally {
            // Release waiting threads exactly once, whatever the outcome
            this.target.latch.countDown();
        }
    }
}
