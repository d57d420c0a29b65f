package unnamed;

/**
 * Storage of crash reports; source gives the report files.
 */
public class CrashStorage {
    /**
     * Untyped and null until assigned; readers must know what was stored.
     */
    public Object source;
}
