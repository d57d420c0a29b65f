package unnamed;

/** Ads internals type used by JsonArrayMapper. */
public interface Mapper2 {
}
