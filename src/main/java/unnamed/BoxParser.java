package unnamed;

/**
 * Parser that creates the boxes of an MP4 file; passed to a box when it is initialized.
 */
public interface BoxParser {
}
