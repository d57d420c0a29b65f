package unnamed;

/**
 * Logger that writes to java.util.logging at FINE level, under the class name.
 */
public final class JavaLogger extends Logger {

    public final java.util.logging.Logger logger;

    public JavaLogger(String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    @Override
    public void log(String message) {
        // FINE is below the default INFO threshold, so these messages are dropped unless the
        // logger's level is lowered.
        logger.fine(message);
    }
}
