package unnamed;

/** Wraps a module's value for injection. */
public final class ModuleWrapper {
    /**
     * Any object, null included; the wrapper neither checks nor copies it.
     */
    public final Object value;

    public ModuleWrapper(Object value) {
        this.value = value;
    }
}
