package unnamed;

/** Ads internals type used by CalendarEventClickListener. */
public class IntentLauncher {
}
