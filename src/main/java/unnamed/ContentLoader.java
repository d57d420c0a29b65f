package unnamed;

import android.content.Context;
import android.view.View;

public final class ContentLoader implements ContentFetcher {
    public final ContentRepository repository;

    public ContentLoader(Context context, ContentRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object fetch(ContentRequest request, FetchConfig fetchConfig, View view, final DelegatingListener delegatingListener) {
        CallbackAdapter callback = new CallbackAdapter(CallbackDefaults.DEFAULT);
        PendingResult pendingResult = this.repository.load(new RequestParams(request, fetchConfig, null), callback);
        ResultHolder resultHolder = new ResultHolder(pendingResult);
        // The listener lock makes the delegate assignment visible to other threads that
        // synchronize on the same listener.
        synchronized (delegatingListener) {
            delegatingListener.delegate = resultHolder;
        }
        return pendingResult.getResult();
    }
}
