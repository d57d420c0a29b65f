package unnamed;

import android.view.View;

/** Passes a custom-rendered ad's view events on to the ad component it was made from. */
public final class ComponentViewListener implements ViewListener {
    public final AdLoaderComponent component;

    public ComponentViewListener(AdLoaderComponent component) {
        this.component = component;
    }

    @Override
    public void onStarted() {
        // viewEvents() is called anew for each event, so each goes to whatever the component
        // returns at that time.
        component.viewEvents().onStarted();
    }

    @Override
    public void onViewReady(View view) {
        component.viewEvents().onViewReady(view);
    }

    @Override
    public void onStopped() {
        component.viewEvents().onStopped();
    }
}
