package unnamed;

/** Ads internals type used by AdRequestPipeline, ChatRepositoryComponent. */
public class AdConfiguration {
}
