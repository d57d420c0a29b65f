/*
 * Continuation that, once a task finishes, removes its Pair key from the owner's entries while
 * locked on the owner, then returns the task result unchanged.
 */
package unnamed;

import android.util.Pair;

public final class RemoveFromPairCallback implements ContinuationFunction {
	public final PairRegistry owner;
	public final Pair pair;

	public RemoveFromPairCallback(PairRegistry owner, Pair pair) {
		this.owner = owner;
		this.pair = pair;
	}

	@Override
	public final Object then(TaskResult to) {
		PairRegistry owner = this.owner;
		Pair key = this.pair;
		synchronized(owner) {
			owner.entries.remove(key);
			return to;
		}
	}
}
