package unnamed;

/** Marks the lists of the protobuf-lite runtime. */
public interface ProtoListMarker {
}
