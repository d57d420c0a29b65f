package unnamed;

public final class DefaultEmitterCreate extends BaseEmitterCreate {

    public final EmitterConsumer emitter;

    public DefaultEmitterCreate(EmitterConsumer emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void subscribeActual(PlayerServiceCallbacks observer) {
        // The consumer runs on every subscribe, each time with its own SafeEmitter around the
        // observer.
        emitter.accept(new SafeEmitter(observer));
    }
}
