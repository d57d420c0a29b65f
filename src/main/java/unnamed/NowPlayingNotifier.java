package unnamed;

/**
 * Posted on the main thread after NowPlayingManager took a new list: tells the bus listeners
 * (the center section, the media browser) that the "playing around" items changed.
 */
public class NowPlayingNotifier implements Runnable {
    public final NowPlayingManager manager;

    public NowPlayingNotifier(NowPlayingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The manager's list is read when this task runs on the main thread, not when it was
        // posted.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_CENTER_CHANGED, manager.nowPlayingItems);
    }
}
