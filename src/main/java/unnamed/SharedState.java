package unnamed;

/** State RadioStationManager shares with the screens; created on first request. */
public class SharedState {
}
