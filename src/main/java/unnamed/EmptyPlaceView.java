/*
 * Placeholder view that inflates a button layout into itself, shows an optional description text
 * and forwards click listeners to an inner clicker child. The child's touch listener receives a
 * reference to this view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasato.RADYO.R;

public class EmptyPlaceView extends RelativeLayout
{
    public TextView descriptionView = null;

    public View clickerView = null;

    public OnClickListener clickListener;

    public ViewGroup rootView = null;

    public EmptyPlaceView(Context context)
    {
        super(context);

        inflateViews(context);
    }

    public final void inflateViews(Context context)
    {
        rootView =
                (ViewGroup) LayoutInflater.from(context).inflate
                        (
                                R.layout.rdy_emptyplace_button,
                                this,
                                true
                        );

        descriptionView = (TextView) rootView.findViewById(R.id.textViewEarnedNoteQuantity);

        clickerView = rootView.findViewById(R.id.clickerView);

        // During construction clickListener is null unless setOnClickListener already ran from the
        // superclass constructor, so this either clears the child's listener or applies that early
        // one.
        clickerView.setOnClickListener(clickListener);

        setClickable(true);

        clickerView.setOnTouchListener(new EmptyPlaceTouchListener(this));
    }

    public void setDescription(String description)
    {
        // A null description leaves the current text unchanged.
        if (description != null)
        {
            this.descriptionView.setText(description);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {

        this.clickListener = listener;

        // Before inflateViews has run, clickerView is still null. In that case the listener is
        // only kept in clickListener, which has no initializer that would reset it, and
        // inflateViews applies it later.
        if (clickerView != null)
        {
            clickerView.setOnClickListener(listener);
        }
    }
}
