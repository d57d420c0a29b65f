package unnamed;

/** The default ProvidedComponent. */
public final class ProvidedComponentImpl implements ProvidedComponent {
}
