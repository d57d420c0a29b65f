package unnamed;

/** The list of alarms the screens show; refresh() announces that it changed. */
public class AlarmRegistry {
    private static AlarmRegistry instance;

    /**
     * Created on first use; synchronized so two threads can't create two instances.
     */
    public static synchronized AlarmRegistry getInstance() {
        if (instance == null)
            instance = new AlarmRegistry();
        return instance;
    }

    public void refresh() {
        // The payload is null, so listeners receive only the event type and must reload the alarms
        // themselves.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_ALARMS_CHANGED, null);
    }
}
