/*
 * Extends ServiceHolder with an item view, an AdView, a ConfigSpec, a position, selected and
 * enabled flags, callbacks and a mutable viewModel. isPlaying is true only when the AdView and its
 * player exist and the player reports that it is playing.
 */
package unnamed;

import android.view.View;

public final class StationItemHolder extends ServiceHolder {
    public RemoteCallback viewModel;
    public final View itemView;
    public final AdView item;
    public final ConfigSpec config2;
    public final int position;
    public final boolean selected;
    public final boolean enabled;
    public final ServicePair callbacks;

    public StationItemHolder(ServiceHolderBuilder details, View background, AdView source, ConfigSpec mediaSource, int id, boolean priority, boolean isTrap, ServicePair action) {
        super(details);

        this.itemView = background;
        this.item = source;
        this.config2 = mediaSource;
        this.position = id;
        this.selected = priority;
        this.enabled = isTrap;
        this.callbacks = action;
    }

    public final boolean isPlaying() {
        // The && order stops at the first null, so a missing AdView or player gives false.
        return (item != null) && (item.getPlayer() != null) && item.getPlayer().isPlaying();
    }
}
