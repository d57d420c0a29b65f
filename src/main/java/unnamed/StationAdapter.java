/*
 * RecyclerView adapter that shows stations as station buttons. Tapping a button that holds a
 * station runs the optional clickAction and then asks the shared RadioStationManager to play it,
 * starting the player only when the mini player is disabled. Item clicks are forwarded to
 * itemListener, and long clicks are consumed with no action.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RDYStationButton;
import com.quasato.RADYO.RadioStationManager;

import java.util.List;

/**
 * Adapter class for displaying Station items
 *
 */
public class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationViewHolder> implements LongClickHandler {

    /**
     * getItemCount treats null as an empty list; set the list and call refresh() to show changes.
     */
    public List<Station> stations = null;
    public LongClickHandler itemListener = null;
    public Runnable clickAction = null;

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public int getItemCount() {
        return stations != null ? stations.size() : 0;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row registers this adapter for long clicks and gets its own click listener, which
        // reads the station bound at click time, so a recycled view plays its current station.
        final RDYStationButton v = new RDYStationButton(parent.getContext());
        v.setGravity(Gravity.TOP | Gravity.LEFT);
        v.setOnLongClickListener(this);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Station station = v.getStation();
                // A button not yet bound to a station ignores the tap.
                if (station != null) {
                    if (clickAction != null)
                        clickAction.run();

                    final boolean startPlayer = !MiniPlayerView.isMiniPlayerEnabled();
                    RadioStationManager.getInstance().playStation(station, true, startPlayer);
                }
            }
        });

        return new StationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only RDYStationButton views, which must
        // therefore be StationViews.
        final Station station = stations.get(position);
        final StationView stationView = (StationView) (holder.itemView);
        stationView.setStation(station);
    }

    /** Rebinds every row to the current station list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, Object tag) {
        // With no itemListener set, the click is dropped.
        if (itemListener != null)
            itemListener.onItemClick(v, tag);
    }

    public class StationViewHolder extends RecyclerView.ViewHolder {
        public StationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
