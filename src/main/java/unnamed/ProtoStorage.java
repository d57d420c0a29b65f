package unnamed;

/**
 * File storage of protocol buffer messages. Only the type is used.
 */
public class ProtoStorage {
}
