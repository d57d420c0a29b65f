package unnamed;

/** A generated lite message answering its operations by number. */
public interface ProtoMessage {
    /**
     * operation selects what is done; the meaning of arg0 and arg1 depends on it.
     */
    Object dynamicMethod(int operation, Object arg0, Object arg1);
}
