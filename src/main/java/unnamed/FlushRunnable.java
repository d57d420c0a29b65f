/*
 * Runnable that flushes the handler reached through the holder's parent; it captures the holder
 * when constructed, so the flush can be posted and run later.
 */
package unnamed;

public final class FlushRunnable implements Runnable {
    public final Holder holder;

    public FlushRunnable(Holder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Holder holder = this.holder;
        holder.parent.handler.flush();
    }
}
