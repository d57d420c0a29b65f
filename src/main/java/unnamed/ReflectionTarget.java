package unnamed;

/** Ads internals type used by MethodLoaderTask. */
public class ReflectionTarget {
}
