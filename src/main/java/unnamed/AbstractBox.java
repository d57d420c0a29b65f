/*
 * Base for boxes whose payload is read lazily from a DataSource. initialize records where the
 * content starts and how long it is, moves the source past it, clears the mapped and parsed flags,
 * and then calls parseDetails at once. parseDetails calls mapContent, which maps the recorded
 * range into a ByteBuffer only while the box is unmapped. It then rewinds that buffer, hands it to
 * the subclass's parseContent and drops the reference. Both methods are synchronized on the box,
 * so mapping and parsing do not interleave.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractBox implements Box {
    public static Logger LOG = Logger.forClass(AbstractBox.class);
    public String type;
    public boolean isMapped;
    public boolean isParsed;
    public DataSource dataSource;
    public long contentStartPos;
    /**
     * Stays -1 until initialize supplies the real length.
     */
    public long contentSize = -1L;
    public ByteBuffer content;

    public AbstractBox(String type) {
        this.type = type;
        // A box built directly counts as mapped and parsed, so mapContent does nothing for it.
        this.isMapped = true;
        this.isParsed = true;
    }

    @Override
    public final String getType() {
        return this.type;
    }

    public final synchronized void mapContent() {
        if (!this.isMapped) {
            try {
                LOG.log(String.valueOf(type).length() != 0 ? "mem mapping ".concat(String.valueOf(type)): new String("mem mapping "));
                this.content = this.dataSource.map(this.contentStartPos, this.contentSize);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            this.isMapped = true;
        }

    }

    public final synchronized void parseDetails() {
        this.mapContent();
        LOG.log(String.valueOf(type).length() != 0 ? "parsing details of ".concat(String.valueOf(type)): new String("parsing details of "));
        if(this.content != null) {
            ByteBuffer content1 = this.content;
            this.isParsed = true;
            content1.rewind();
            this.parseContent(content1);
            if(content1.remaining() > 0) {
                content1.slice();
            }

            // With content null, a later parseDetails call skips parsing, and mapContent does not
            // remap because isMapped stays true.
            this.content = null;

        }

    }

    @Override
    public final void initialize(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) {
        this.contentStartPos = dataSource.position();
        header.remaining();
        this.contentSize = contentSize;
        this.dataSource = dataSource;
        // Moving the source past the content lets the caller go on reading after this box without
        // touching its payload.
        dataSource.position(dataSource.position() + contentSize);
        this.isMapped = false;
        this.isParsed = false;
        this.parseDetails();
    }

    public abstract void parseContent(ByteBuffer content);

    @Override
    public final void visit(BoxVisitor boxVisitor) { }

}
