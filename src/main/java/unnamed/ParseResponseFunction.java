package unnamed;

/** Ads internals type used by AdRequestPipeline. */
public class ParseResponseFunction {
    public final ServerResponseParser serverResponseParser;

    public ParseResponseFunction(ServerResponseParser serverResponseParser) {
        this.serverResponseParser = serverResponseParser;
    }
}
