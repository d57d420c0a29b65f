/*
 * Dispatches a station button click to the button's clickListener if one is set, otherwise to its
 * defaultClickListener. It then calls each listener in clickListeners in order. An exception from
 * any of them is printed and stops the listeners after it.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.RDYStationButton;

public class StationClickListener2 implements View.OnClickListener {

    public final RDYStationButton button;

    public StationClickListener2(RDYStationButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        try {
            if( button.clickListener != null ) {
                button.clickListener.onClick(view);
            } else {
                // If defaultClickListener is also null, the resulting exception is caught below.
                button.defaultClickListener.onClick(view);
            }

            if( button.clickListeners != null ) {
                for (int index = 0; index < button.clickListeners.size(); index++ )
                    button.clickListeners.get(index).onClick(view);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
