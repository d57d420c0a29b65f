/*
 * Groups a request builder, a loading pipeline and a signal bundle around one result type.
 */
package unnamed;

public  interface AdComponentSource<AdResult> {
    AdRequestBuilder          getBuilder();

    AdRequestPipeline<AdResult>     getAdLoader();

    SignalBundle getSignals();
}
