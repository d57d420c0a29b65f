/*
 * Serves a static instance whose get returns the same ServiceInstance every time. That instance is
 * created when this provider is built, and DoubleCheck memoizes it under double-checked locking.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
public final class SingletonProvider2 implements Provider {
    public static SingletonProvider2 INSTANCE = new SingletonProvider2();
    public final Provider<ServiceInstance> provider = DoubleCheck.provider(new InstanceFactory<ServiceInstance>(new ServiceInstance()));

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
