/*
 * Displays one station as a tile inflated from a layout, with a logo image, a description, a
 * favourite marker and an optional region label at the bottom. setStation pushes a Station into
 * those views, decrypting the logo URL for normal stations and falling back to a placeholder
 * drawable otherwise, and then refreshes the favourite icon. Taps, long presses and touches all
 * arrive on clickerView, which initViews wires to helper listeners. setOnClickListener replaces
 * the tap handler, and setOnLongClickListener routes long presses through onLongClick to a
 * LongClickHandler. setRegionVisible creates or removes the region label on demand, and setStation
 * keeps its text current while it is shown.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.text.FastTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.LongClickHandler;
import unnamed.StationButtonTouchListener;
import unnamed.StationClickListener2;
import unnamed.StationClickListener3;
import unnamed.StationImageListener;
import unnamed.Station;
import unnamed.StationView;

public class RDYStationButton extends RelativeLayout implements View.OnLongClickListener, StationView {

    public static final String TAG = DeviceUtils.getClassTag(RDYStationButton.class);
    public AsyncImageView imageView = null;
    public FastTextView descriptionView = null;
    public Station station = null;
    public View clickerView = null;
    public View.OnClickListener clickListener;
    /**
     * Remembers whether the region label should show, so setStation updates the label's text only
     * while it is on screen.
     */
    public boolean regionVisible = false;
    public boolean stayStillOnPlay = false;
    public ImageView handleView = null;
    /**
     * When true the favourite icon stays hidden even for favourite stations.
     */
    public boolean favoriteHidden = false;

    public View.OnClickListener defaultClickListener = null;
    public ImageView favoriteIcon = null;
    public LongClickHandler longClickListener;
    public TextView regionLabel;
    public WeakReference<RDYStationButton> selfRef;
    public final RDYStationButton self = this;
    public ViewGroup contentLayout = null;

    public RDYStationButton(Context context) {
        super(context);
        initViews(context);
    }

    public RDYStationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void refreshFavoriteIcon() {
        // With no station the icon keeps whatever visibility it had.
        if(station == null)
            return;
        // Visible only for a favourite station whose marker is not hidden; for example favorite
        // true with favoriteHidden true gives GONE.
        if(station.favorite && !favoriteHidden)
            favoriteIcon.setVisibility(VISIBLE);
        else
            favoriteIcon.setVisibility(GONE);
    }

    /**
     * Created on the first addClickListener call, so it stays null until then.
     */
    public List<View.OnClickListener> clickListeners;

    public void addClickListener(View.OnClickListener listener) {
        if(clickListeners == null)
            clickListeners = new ArrayList<>();
        // Duplicates are kept, and listeners are stored in the order they were added.
        clickListeners.add(listener);
    }

    /**
     * Both constructors call this, so every button has its child views found and its listeners
     * attached before use.
     */
    public final void initViews(Context context) {
        //assign self
        selfRef = new WeakReference<>(this);

        //inflate
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rdy_station_button, this, true);

        //find views
        imageView = (AsyncImageView) contentLayout.findViewById(R.id.imageView);
        // contentLayout is what inflate returns with attachToRoot true, which is this button, so
        // these lookups and later addView calls work on its inflated children.
        handleView = (ImageView) contentLayout.findViewById(R.id.handle);
        descriptionView = (FastTextView) contentLayout.findViewById(R.id.textViewEarnedNoteQuantity);
        clickerView = contentLayout.findViewById(R.id.clickerView);
        favoriteIcon = (ImageView) contentLayout.findViewById(R.id.favoriteImageView);

        //setup clickable
        setClickable(true);
        setLongClickable(true);
        clickerView.setLongClickable(true);
        // longClickListener is still null at this point, so no long-press handler is attached
        // until setOnLongClickListener is called.
        clickerView.setOnLongClickListener(longClickListener);

        // Used only in setOnClickListener's else branch; taps go to StationClickListener2 until
        // setOnClickListener replaces it.
        defaultClickListener = new StationClickListener3(this);
        clickerView.setOnClickListener(new StationClickListener2(this));
        clickerView.setOnTouchListener(new StationButtonTouchListener(this));
    }

    public ImageView getHandleView() {
        return handleView;
    }

    @Override
    public Station getStation() {
        return station;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true whether or not a handler is set, so the long press is always consumed and
        // no click follows it.
        if(longClickListener != null)
            longClickListener.onItemClick(view, this);
        return true;
    }

    public void setBackgroundImage(Drawable drawable) {
        // A null drawable leaves the current background unchanged; this sets the image view's
        // background, not its foreground image.
        if(drawable != null) {
            imageView.setBackgroundDrawable(drawable);
        }
    }

    public void setBackgroundImage(int resId) {
        // Non-positive ids are skipped, leaving the current image in place.
        if(resId > 0) {
            imageView.setImageDrawable(getContext().getResources().getDrawable(resId));
        }
    }

    public void setDescription(String desc) {
        // Null leaves the previous text; setStation passes an empty string to clear it.
        if(desc != null) {
            descriptionView.setText(desc);
        }
    }

    public void setHandleVisibility(int visibility) {
        handleView.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        // The listener replaces StationClickListener2 on clickerView, which is where taps actually
        // land.
        this.clickListener = clickListener;
        if(clickerView != null) {
            clickerView.setOnClickListener(clickListener);
        }
        else {
            clickerView.setOnClickListener(defaultClickListener );
        }
    }

    /**
     * This overload takes a LongClickHandler, not a View.OnLongClickListener, and routes
     * clickerView's long presses through onLongClick so the handler receives both the pressed view
     * and this button.
     */
    public void setOnLongClickListener(LongClickHandler clickListener) {
        longClickListener = clickListener;
        if(clickerView != null) {
            clickerView.setOnLongClickListener(this);
        }
    }

    public void setRegionVisible(boolean isVisible) {
        regionVisible = isVisible;
        if(isVisible) {
            // Built once per show: the label sits at child index 1 of the content layout,
            // bottom-centred, with a grey background and white 15 sp centred text.
            if(regionLabel == null) {
                TextView view = new TextView(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(lp);
                view.setBackgroundColor(Color.parseColor("#777777"));
                view.setTextColor(Color.WHITE);
                view.setTextSize(15);
                view.setGravity(Gravity.CENTER);
                regionLabel = view;
                contentLayout.addView(view,1, lp);
            }

            // Without a station or region, a new label stays empty and an existing one keeps its
            // old text.
            if(station != null && station.region != null) {
                regionLabel.setText(station.region.toUpperCase());
            }
        }
        else {
            if(regionLabel != null) {
                // Hiding discards the label, so the next setRegionVisible(true) builds a new one.
                contentLayout.removeView(regionLabel);
                regionLabel = null;
            }
        }
    }

    public void setStation(Station station) {
        this.station = station;
        // A null station clears the text, the image URL and the load listener, and skips the
        // favourite refresh.
        if(station == null) {
            setDescription("");
            imageView.setImageUrl(null);
            if(imageView != null)
                imageView.setFinishedLoadingListener(null);
            return;
        }

        //set content if not null
        setDescription(station.description);
        // Region text is set only when the label is shown and the station has a region.
        if(regionVisible && regionLabel != null && station.region != null) {
            regionLabel.setText(station.region.toUpperCase());
        }

        //load and show image if logo url exists
        boolean loaded = false;
        // Only a non-empty URL on a STATION_TYPE_NORMAL station loads a logo; a station of any
        // other type ends with loaded false and gets the placeholder below.
        if(station.imageUrl != null && station.imageUrl.length() > 0) {
            if(station.type == Station.StationType.STATION_TYPE_NORMAL) {
                //decrypt
                String logoUrl = DeviceUtils.decryptAes(station.imageUrl, station.getIdentifier());

                //note finished loading if necessary
                if(imageView.getFinishedLoadingListener() == null) {
                    // The listener is attached once and reused on later setStation calls.
                    imageView.setFinishedLoadingListener(new StationImageListener(this));
                }

                //set image
                imageView.setImageUrl(logoUrl);
                loaded = true;
            }
        }
        else {
            String title = station.description;
            // With no URL the finished-loading listener is removed, whereas a non-normal station
            // that has a URL keeps its listener.
            if(imageView != null)
                imageView.setFinishedLoadingListener(null);
        }
        if(!loaded) {
            // The placeholder drawable is shown and imageUrl is cleared, so the field matches what
            // is displayed.
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_quad_back));
            imageView.imageUrl = null;
        }

        // Runs last so the icon reflects the new station's favourite flag.
        refreshFavoriteIcon();
    }

    public void setStayStillIfNecessaryOnPlay(boolean set) {
        stayStillOnPlay = set;
    }
}
