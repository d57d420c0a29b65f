package unnamed;

public final class ToMaybeOperator extends AbstractSingle<Boolean> implements SingleConvertible {
    public final SingleSource source;

    public ToMaybeOperator(SingleSource source) {
        this.source = source;
    }

    @Override
    public Single<Boolean> toSingle() {
        return new IsEmptySource<>(this.source);
    }

    @Override
    public void subscribeActual(SingleObserver observer) {
        source.subscribe(new ToSingleObserver<>(observer));
    }

    public static final class ToSingleObserver<T> implements ResultListener<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public Disposable upstream;

        public ToSingleObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable t) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(t);
        }

        @Override
        public void onSuccess(T t) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Boolean.FALSE);
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Boolean.TRUE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }
    }
}
