package unnamed;

/** Builder of a ConfigHolder's single value. */
public final class ConfigBuilder {
    /**
     * A plain int field: 0 until assigned, with no range check.
     */
    public int value;
}
