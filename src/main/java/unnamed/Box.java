package unnamed;

import java.nio.ByteBuffer;

/**
 * A box (atom) of an MP4 file: its four-character type, set up from the data source it was read
 * from, and visited by a BoxVisitor.
 */
public interface Box {

    String getType();

    /**
     * Sets up the box from where it was read. boxParser creates further boxes.
     */
    void initialize(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser);

    void visit(BoxVisitor boxVisitor);
}
