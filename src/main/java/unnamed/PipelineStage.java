package unnamed;

/** The stages of loading an ad. */
public enum PipelineStage {
    SERVER_TRANSACTION,
    RENDERER
}
