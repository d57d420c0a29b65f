/*
 * A pending result bound to a GoogleApiClient that carries one fixed result object. Whenever the
 * base class asks for a failed result, it gets back that same stored object for any Status, rather
 * than one built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ConstantPendingResult(GoogleApiClient apiClient, R r) {
        super(apiClient);
        this.result = r;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final R createFailedResult(Status status) {
        return this.result;
    }
}
