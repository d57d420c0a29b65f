package unnamed;

/** The component a ContextProvider supplies. */
public interface ProvidedComponent {
}
