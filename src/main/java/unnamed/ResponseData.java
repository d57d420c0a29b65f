package unnamed;

/**
 * Data of a response, kept by ResponseHolder.
 */
public interface ResponseData {
}
