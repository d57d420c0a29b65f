package unnamed;

/** Registry of the extensions known when parsing. */
public class ExtensionRegistry {
}
