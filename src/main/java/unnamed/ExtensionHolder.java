package unnamed;

/**
 * Holds a registered extension of a containing message type.
 */
public class ExtensionHolder<ContainingType extends ProtoMessageInfo, Type> {

}
