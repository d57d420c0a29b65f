/*
 * When notified of completion, clears the owner's busy flag and calls schedule(0L). Both steps run
 * under the owner's monitor, so other code synchronized on the owner never sees busy cleared
 * without the reschedule.
 */
package unnamed;

public final class StateResetListener implements Completable {
    public final Owner owner;

    public StateResetListener(Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        Owner owner = this.owner;
        synchronized (owner) {
            owner.busy = false;
            owner.schedule(0L);
        }
    }
}
