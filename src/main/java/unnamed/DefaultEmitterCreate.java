/*
 * Completable whose subscription wraps each observer in a new SafeEmitter and passes it to the
 * stored EmitterConsumer.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public final class DefaultEmitterCreate extends Completable {

    public final EmitterConsumer emitter;

    public DefaultEmitterCreate(EmitterConsumer emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        emitter.accept(new SafeEmitter(observer));
    }
}
