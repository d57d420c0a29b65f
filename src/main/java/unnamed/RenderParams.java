package unnamed;

/** Custom-render parameters of an ad configuration: the ad's metadata (its title) and content. */
public class RenderParams {
    /**
     * Both fields are public and start null; nothing here sets them.
     */
    public String metadata;
    public String content;
}
