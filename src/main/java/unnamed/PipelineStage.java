package unnamed;

/** The stages of loading an ad. */
public enum PipelineStage {
    SERVER_TRANSACTION,
    RENDERER,
    GENERATE_SIGNALS,
    CUSTOM_RENDER_SYN,
    CUSTOM_RENDER_ACK
}
