package unnamed;

public final class ThrowableSuppressor extends SuppressionStrategy {
    // Suppressed throwables are ignored.
    @Override // unnamed.SuppressionStrategy
    public final void onSuppressed(Throwable th, Throwable th2) {
    }
}
