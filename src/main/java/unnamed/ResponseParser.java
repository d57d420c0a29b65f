package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

import java.util.concurrent.Executor;

/** Parses one ad of a server response into the loaded ad. */
public abstract class ResponseParser {
    public final Executor executor;
    /**
     * Each parser makes its own counter at construction. It is not shared.
     */
    public final LoadCounter loadCounter = new LoadCounter();

    protected ResponseParser(Executor executor) {
        this.executor = executor;
    }

    /**
     * The result comes through the future. The executor is kept for subclasses' work.
     */
    public abstract ListenableFuture<Object> parseAd(AdRequest request, AdConfig config, JSONObject ad);
}
