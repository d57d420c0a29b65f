package unnamed;

/** The video controller of a rendered ad as the publisher sees it. */
public interface VideoControllerProxy {
}
