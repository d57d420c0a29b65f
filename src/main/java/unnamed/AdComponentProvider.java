package unnamed;

/** Creates the component of one ad from its request module and adapter module. */
public interface AdComponentProvider {
    /**
     * Builds a component from the given request module and adapter module.
     */
    AdComponent createComponent(StringModule request, ComponentModule adapter);
}
