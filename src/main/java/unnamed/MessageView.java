package unnamed;

/**
 * A message that can be shown; CloneableMessage adds its header and footer.
 */
public interface MessageView {
}
