package unnamed;

public final class SingletonProvider2 implements LazyProvider {
    public static SingletonProvider2 INSTANCE = new SingletonProvider2();
    /**
     * Every get delegates to the one provider held by INSTANCE.
     */
    public final LazyProvider<ServiceInstance> provider = Utils.doubleCheck(new InstanceFactory<ServiceInstance>(new ProviderFactory()));

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
