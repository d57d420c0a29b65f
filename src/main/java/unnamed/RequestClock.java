package unnamed;

/** Times the stages of an ad load. */
public interface RequestClock {
}
