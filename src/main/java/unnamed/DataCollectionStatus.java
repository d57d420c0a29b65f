package unnamed;

/**
 * Whether crash data may be collected; explicitApproval completes once the app approves it.
 */
public class DataCollectionStatus {
    /**
     * Completes once approval is given; it carries no value.
     */
    public final CompletionSource<Void> explicitApproval = new CompletionSource<>();
}
