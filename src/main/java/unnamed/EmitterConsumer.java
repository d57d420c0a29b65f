package unnamed;

import io.reactivex.CompletableEmitter;

/**
 * Receives the emitter of a created Completable and signals completion or an error through it.
 */
public interface EmitterConsumer {

    /**
     * Should end with exactly one of onComplete or onError on the emitter.
     */
    void accept(CompletableEmitter emitter);
}
