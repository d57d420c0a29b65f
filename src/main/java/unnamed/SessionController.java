package unnamed;

/**
 * Controls the crash reporting session. Only the type is used.
 */
public class SessionController {
}
