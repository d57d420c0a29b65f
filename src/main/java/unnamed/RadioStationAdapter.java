/*
 * Lays out adapter positions as an optional header, then one station button per list item, then an
 * optional footer. getItemViewType maps a position to type 0, 1 or 2, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder puts a station onto each button. Clicking a button
 * starts playback through the station manager; pressing a drag handle asks the DragStartListener
 * to start a drag.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RDYStationButton;
import com.quasato.RADYO.RadioStationManager;

import java.util.List;

/**
 * RecyclerView adapter showing station buttons, with an optional view before
 * and an optional view after the stations.
 */
public class RadioStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter, LongClickHandler {
    public static final String TAG = DeviceUtils.getClassTag(RadioStationAdapter.class);

    public List<Station> items = null;

    public ViewGroup headerView = null, footerView = null;
    public boolean regionVisible = false;
    public boolean cardMode = false;
    public boolean handleVisible = false;
    public int viewMode = 0;

    public final DragStartListener callbacks;
    public LongClickHandler touchListener = null;
    public Runnable onPlayListener = null;


    public RadioStationAdapter(DragStartListener cb) {
        callbacks = cb;
    }

    @Override
    public int getItemCount() {
        // Example: a header, three stations and a footer give 5; with neither view and a null
        // list, 0.
        int c = 0;
        if (this.headerView != null) {
            c++;
        }
        if (this.footerView != null) {
            c++;
        }
        if (this.items != null) {
            c += this.items.size();
        }
        return c;
    }

    @Override
    public int getItemViewType(int pos) {
        boolean isHeader = this.headerView != null && pos == 0;
        // The footer sits just past the last station: with a header and three items it is position
        // 4, without a header 3.
        boolean isFooter = this.footerView != null &&
                pos == (this.headerView != null ? 1 : 0) + ((this.items != null) ? this.items.size() : 0);

        // The header is tested first, so position 0 is the header whenever one is set, even with
        // no items.
        if (isHeader) {
            return 0;
        }

        if (isFooter) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StationViewHolder) {
            StationViewHolder s = (StationViewHolder) holder;

            // The list index is the adapter position less one when a leading view is present.
            int index = position - (this.headerView != null ? 1 : 0);
            // An index past the end of the list, as after the list shrank without a notification,
            // gets a null station instead of an exception.
            if (this.items != null && this.items.size() > index) {
                Station r = this.items.get(index);
                ((RDYStationButton) s.itemView).setStation(r);
            } else {
                ((RDYStationButton) s.itemView).setStation(null);
            }

            // The touch listener is attached only in view mode 1 with handles shown.
            if (this.viewMode == 1 && this.handleVisible) {
                ((RDYStationButton) s.itemView).getHandleView().setOnTouchListener((v, event) -> onHandleTouch(holder, v, event));
            }
        } else if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof FooterViewHolder) {

        }
    }

    public boolean onHandleTouch(RecyclerView.ViewHolder c, View v, MotionEvent event) {
        int action = event.getActionMasked();

        // Only ACTION_DOWN starts a drag; returning false leaves the touch unconsumed.
        if (action == MotionEvent.ACTION_DOWN) {
            this.callbacks.onStartDrag(c);
        }

        return false;
    }

    @Override
    public void onItemClick(View view, Object tag) {
        if (this.touchListener != null) {
            this.touchListener.onItemClick(view, tag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(this.headerView);
            case 2:
                return new FooterViewHolder(this.footerView);
            case 1:
                break;
            default:
                // Any type other than 0, 1 or 2 is rejected here.
                throw new RuntimeException("there is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }

        RDYStationButton radio = new RDYStationButton(parent.getContext());
        radio.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // These settings are read only when a button is created, so changing regionVisible,
        // cardMode or handleVisible later affects only buttons created afterwards.
        radio.setRegionVisible(this.regionVisible);
        radio.favoriteHidden = this.cardMode;
        radio.getHandleView().setVisibility(this.handleVisible ? View.VISIBLE : View.GONE);
        radio.setOnLongClickListener(this);
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station is read at click time, so a rebound button plays its current station
                // and an empty one does nothing.
                Station station = radio.getStation();
                if (station != null) {
                    // onPlayListener runs before playback starts.
                    if (onPlayListener != null) {
                        onPlayListener.run();
                    }

                    boolean hasPlayer = MiniPlayerView.isMiniPlayerEnabled();
                    // The third argument is true only when the mini player is disabled.
                    RadioStationManager.getInstance().playStation(station, true, !hasPlayer);
                }
            }
        });

        return new StationViewHolder(radio);
    }

    public void setStations(List<Station> stations) {
        // The list is kept by reference and no change is signalled here; the caller has to notify
        // the adapter.
        this.items = stations;
    }

    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setTouchListener(LongClickHandler listener) {
        this.touchListener = listener;
    }

    public int getStationCount() {
        // Counts stations only, not header or footer; a null list gives 0.
        int stationCount = 0;
        if (this.items != null) {
            stationCount = this.items.size();
        }
        return stationCount;
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public StationViewHolder(RDYStationButton w) {
            super(w);
        }

        @Override
        public void resetState() {
            // Clears any highlight by making the background transparent.
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void bindEmpty() {
            // no-op
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View container;

        public HeaderViewHolder(ViewGroup w) {
            super(w);
            container = w;
        }
    }
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View container;

        public FooterViewHolder(ViewGroup w) {
            super(w);
            container = w;
        }
    }

}
