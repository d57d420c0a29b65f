/*
 * Empty generic type keyed by a containing LiteMessage type and a value type.
 */
package unnamed;

public class ExtensionIdentifier<ContainingType extends LiteMessage, Type> {
}
