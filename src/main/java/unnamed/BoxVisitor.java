package unnamed;

/**
 * Visitor over the boxes of an MP4 file.
 */
public interface BoxVisitor {
}
